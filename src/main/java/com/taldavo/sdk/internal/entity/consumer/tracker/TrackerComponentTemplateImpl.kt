/*
 * Adds numeric lower and upper bounds to the shared tracker component fields, read from the JSON
 * keys minimum and maximum.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.taldavo.sdk.entity.consumer.tracker.TrackerComponentTemplate
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Implementation of [TrackerComponentTemplate].
 */
open class TrackerComponentTemplateImpl : AbsTrackerComponentImpl(), TrackerComponentTemplate {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerComponentTemplateImpl::class.java)
    }

    @Expose
    @SerializedName("minimum")
    override val minimum: Double = 0.0

    @Expose
    @SerializedName("maximum")
    override val maximum: Double = 0.0
}
