/*
 * A prescription entry in a health summary: the record fields inherited from
 * HealthSummaryRecordImpl, plus dosage, duration, frequency, instructions, unit qualifier,
 * prescriber, quantity, refill count and three flags. Each private field is bound to the JSON key
 * without its underscore, and the get and is methods return it unchanged.
 */
package com.taldavo.sdk.internal.entity.health

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.health.HealthSummaryPrescriptionRecord
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class HealthSummaryPrescriptionRecordImpl : HealthSummaryRecordImpl(), HealthSummaryPrescriptionRecord {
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

    /**
     * Quantity is a String, unlike refillTotal, so turning it into a number is left to the caller.
     */
    @Expose
    @SerializedName("quantity")
    private var _quantity: String = ""

    /**
     * Defaults to 0 when absent, which cannot be told apart from an explicit zero refills.
     */
    @Expose
    @SerializedName("refillTotal")
    private var _refillTotal: Int = 0

    /**
     * Like the other two flags below it, this is false when the key is missing.
     */
    @Expose
    @SerializedName("asNeeded")
    private var _asNeeded: Boolean = false

    @Expose
    @SerializedName("dispenseAsWritten")
    private var _dispenseAsWritten: Boolean = false

    @Expose
    @SerializedName("stopWhenDirected")
    private var _stopWhenDirected: Boolean = false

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
