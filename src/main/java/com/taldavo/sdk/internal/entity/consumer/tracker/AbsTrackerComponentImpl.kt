/*
 * A base for tracker components that reads JSON into private fields and returns them through the
 * AbsTrackerComponent getter methods, with empty strings for missing text. Only name can be set
 * publicly, and nothing here assigns the private fields beyond their defaults.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.consumer.tracker.AbsTrackerComponent
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * A tracker component: its identity, title and unit of measurement.
 */
abstract class AbsTrackerComponentImpl : AbsSDKEntity(), AbsTrackerComponent {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("uuid")
    private var uuid: String = ""

    @Expose
    private var title: String = ""

    @Expose
    private var unitOfMeasurementShortDescription: String = ""

    @Expose
    private var unitOfMeasurementFullDescription: String = ""

    override fun getUUID(): String = uuid

    override fun getTitle(): String = title

    override fun getUnitOfMeasurementShortDescription(): String = unitOfMeasurementShortDescription

    override fun getUnitOfMeasurementFullDescription(): String = unitOfMeasurementFullDescription
}
