/*
 * Models a tracker reading received from the service: a date stored as epoch milliseconds, a
 * source string and a list of data points, all filled in by deserialization.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.taldavo.sdk.entity.consumer.tracker.Tracker
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Implementation of [Tracker].
 */
class TrackerImpl : AbsSDKEntity(), Tracker {
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerImpl::class.java)
    }

    @Expose
    @SerializedName("date")
    private var dateMillis: Long = 0L

    @Expose
    @SerializedName("source")
    override var source: String? = null
        /**
         * The private setters leave deserialization as the only way these values are set once the
         * object exists.
         */
        private set

    @Expose
    @SerializedName("data")
    override var data: List<TrackerDataPointImpl>? = null
        private set

    // built on access, since dateMillis is only filled in after construction
    override val date: Date
        get() = Date(dateMillis)
}
