/*
 * Builds the body of a trackers submission: a measurement date-time string, a canonical time zone
 * name and the tracker entries, each stored as given and serialized under its own JSON key.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.taldavo.sdk.entity.consumer.tracker.TrackerEntry
import com.taldavo.sdk.entity.consumer.tracker.TrackersRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Implementation of [TrackersRequest].
 */
open class TrackersRequestImpl(
    measurementDateTime: String,
    canonicalTimeZone: String,
    entries: List<TrackerEntry>?
) : AbsParcelableEntity(), TrackersRequest {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackersRequestImpl::class.java)
    }

    /**
     * Stored as a raw string; this class neither parses nor checks its format, and the same holds
     * for the time zone.
     */
    @Expose
    @SerializedName("measurementDateTime")
    private val measurementDateTime: String = measurementDateTime

    @Expose
    @SerializedName("canonicalTimeZone")
    private val canonicalTimeZone: String = canonicalTimeZone

    @Expose
    @SerializedName("entries")
    private val entries: List<TrackerEntryImpl>? = entries as List<TrackerEntryImpl>?
}
