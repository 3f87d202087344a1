/*
 * A health summary entry with a name, a description, first and last occurrence dates and a
 * self-reported flag, read from JSON into private fields. It is open so that
 * HealthSummaryPrescriptionRecordImpl can extend it with prescription details.
 */
package com.taldavo.sdk.internal.entity.health

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.health.HealthSummaryRecord
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

open class HealthSummaryRecordImpl : AbsIdEntity(), HealthSummaryRecord {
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

    override fun getDescription(): String = _description

    /**
     * Both occurrence getters require the date to be present: a null field makes the !! throw
     * NullPointerException.
     */
    override fun getFirstOccurrence(): SDKLocalDate = _firstOccurrence!!

    override fun getLastOccurrence(): SDKLocalDate = _lastOccurrence!!

    override fun isSelfReported(): Boolean = _selfReported

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(HealthSummaryRecordImpl::class.java)
    }
}
