package com.taldavo.sdk.internal.entity.health

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.health.HealthSummaryPrescriptionRecord
import com.taldavo.sdk.entity.health.HealthSummaryRecord
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class HealthSummaryPrescriptionRecordImpl : AbsIdEntity(), HealthSummaryPrescriptionRecord {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("description")
    private var _description: String = ""

    @Expose
    @SerializedName("firstOccurrence")
    private var _firstOccurrence: SDKLocalDate? = null

    @Expose
    @SerializedName("lastOccurrence")
    private var _lastOccurrence: SDKLocalDate? = null

    @Expose
    @SerializedName("selfReported")
    private var _selfReported: Boolean = false

    @Expose
    @SerializedName("dosage")
    private var _dosage: String = ""

    @Expose
    @SerializedName("duration")
    private var _duration: String = ""

    @Expose
    @SerializedName("frequency")
    private var _frequency: String = ""

    @Expose
    @SerializedName("instructions")
    private var _instructions: String = ""

    @Expose
    @SerializedName("measurementUnitQualifier")
    private var _measurementUnitQualifier: String = ""

    @Expose
    @SerializedName("prescribedBy")
    private var _prescribedBy: String = ""

    @Expose
    @SerializedName("quantity")
    private var _quantity: String = ""

    @Expose
    @SerializedName("refillTotal")
    private var _refillTotal: Int = 0

    @Expose
    @SerializedName("asNeeded")
    private var _asNeeded: Boolean = false

    @Expose
    @SerializedName("dispenseAsWritten")
    private var _dispenseAsWritten: Boolean = false

    @Expose
    @SerializedName("stopWhenDirected")
    private var _stopWhenDirected: Boolean = false

    override fun getDescription(): String = _description

    override fun getFirstOccurrence(): SDKLocalDate = _firstOccurrence!!

    override fun getLastOccurrence(): SDKLocalDate = _lastOccurrence!!

    override fun isSelfReported(): Boolean = _selfReported

    override fun getDosage(): String = _dosage

    override fun getDuration(): String = _duration

    override fun getFrequency(): String = _frequency

    override fun getInstructions(): String = _instructions

    override fun getMeasurementUnitQualifier(): String = _measurementUnitQualifier

    override fun getPrescribedBy(): String = _prescribedBy

    override fun getQuantity(): String = _quantity

    override fun getRefillTotal(): Int = _refillTotal

    override fun isAsNeeded(): Boolean = _asNeeded

    override fun isDispenseAsWritten(): Boolean = _dispenseAsWritten

    override fun isStopWhenDirected(): Boolean = _stopWhenDirected

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(HealthSummaryPrescriptionRecordImpl::class.java)
    }
}
