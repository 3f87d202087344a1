/*
 * Carries one tracker data point, a uuid paired with a numeric value, to be serialized under the
 * JSON keys uuid and value.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.taldavo.sdk.entity.consumer.tracker.TrackerDataPointEntry
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Implementation of [TrackerDataPointEntry].
 */
class TrackerDataPointEntryImpl(uuid: String, value: Double) : AbsParcelableEntity(), TrackerDataPointEntry {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerDataPointEntryImpl::class.java)
    }

    /**
     * The constructor arguments are copied into private fields, so the values can only be read
     * back through serialization or parceling, not through this class.
     */
    @Expose
    @SerializedName("uuid")
    private val uuid: String = uuid

    @Expose
    @SerializedName("value")
    private val value: Double = value
}
