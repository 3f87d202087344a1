/*
 * Reads the "trackerTemplates" JSON array into a list of TrackerTemplateImpl, which getEntity
 * returns, or null when the response omits the key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.tracker.TrackerTemplateImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class TrackerTemplatesWrapper : ValueWrapper<List<TrackerTemplateImpl>>() {
    @SerializedName("trackerTemplates")
    @Expose
    private var trackerTemplates: List<TrackerTemplateImpl>? = null
    override fun getEntity() = trackerTemplates
}
