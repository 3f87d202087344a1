/*
 * Groups a tracker uuid with its list of data points, serialized as uuid and data, for use as one
 * entry in a trackers request.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.taldavo.sdk.entity.consumer.tracker.TrackerDataPointEntry
import com.taldavo.sdk.entity.consumer.tracker.TrackerEntry
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Implementation of [TrackerEntry]
 */
class TrackerEntryImpl(uuid: String, dataPoints: List<TrackerDataPointEntry>?) : AbsParcelableEntity(), TrackerEntry {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerEntryImpl::class.java)
    }

    @Expose
    @SerializedName("uuid")
    private val uuid: String = uuid

    /**
     * Nullable, so an entry can be built with no data points at all; an empty list and null are
     * kept distinct here.
     */
    @Expose
    @SerializedName("data")
    private val dataPoints: List<TrackerDataPointEntry>? = dataPoints
}
