/*
 * Reads the "trackers" array into a list of TrackerImpl for getEntity, or null when the key is
 * absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.tracker.TrackerImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class TrackersWrapper : ValueWrapper<List<TrackerImpl>>() {
    @SerializedName("trackers")
    @Expose
    private var trackers: List<TrackerImpl>? = null
    override fun getEntity() = trackers
}
