/*
 * A single tracker reading: the component's uuid, title and unit descriptions, plus a numeric
 * value and the date it was measured. Each private underscore field is bound by @SerializedName to
 * the JSON key without the underscore, and the get methods return the fields directly.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.consumer.tracker.AbsTracker
import com.taldavo.sdk.entity.consumer.tracker.AbsTrackerComponent
import com.taldavo.sdk.entity.consumer.tracker.TrackerDataPoint
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class TrackerDataPointImpl : AbsIdEntity(), TrackerDataPoint {
    @Expose
    override var name: String? = null

    /**
     * For example, the JSON key uuid fills _uUID. Without the annotation, Gson's default naming
     * would use the field name as the key instead.
     */
    @Expose
    @SerializedName("uuid")
    private var _uUID: String = ""

    @Expose
    @SerializedName("title")
    private var _title: String = ""

    @Expose
    @SerializedName("unitOfMeasurementShortDescription")
    private var _unitOfMeasurementShortDescription: String = ""

    @Expose
    @SerializedName("unitOfMeasurementFullDescription")
    private var _unitOfMeasurementFullDescription: String = ""

    @Expose
    @SerializedName("value")
    private var _value: Double = 0.0

    @Expose
    @SerializedName("measurementDate")
    private var _measurementDate: Date? = null

    override fun getUUID(): String = _uUID

    override fun getTitle(): String = _title

    override fun getUnitOfMeasurementShortDescription(): String = _unitOfMeasurementShortDescription

    override fun getUnitOfMeasurementFullDescription(): String = _unitOfMeasurementFullDescription

    override fun getValue(): Double = _value

    /**
     * Requires that a measurement date was deserialized. If _measurementDate is still null, the !!
     * throws NullPointerException.
     */
    override fun getMeasurementDate(): Date = _measurementDate!!

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerDataPointImpl::class.java)
    }
}
