/*
 * A consumer's health summary, grouping diagnoses, allergies, prescriptions and procedures as
 * lists read from JSON.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.HealthSummary
import com.taldavo.sdk.entity.health.HealthSummaryPrescriptionRecord
import com.taldavo.sdk.entity.health.HealthSummaryRecord
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.health.HealthSummaryPrescriptionRecordImpl
import com.taldavo.sdk.internal.entity.health.HealthSummaryRecordImpl

class HealthSummaryImpl : AbsIdEntity(), HealthSummary {
    /**
     * All four lists stay null, not empty, when absent, so callers have to check for null before
     * iterating.
     */
    @Expose
    override val diagnoses: List<HealthSummaryRecordImpl>? = null

    @Expose
    override val allergies: List<HealthSummaryRecordImpl>? = null

    @Expose
    override val prescriptions: List<HealthSummaryPrescriptionRecordImpl>? = null

    @Expose
    override val procedures: List<HealthSummaryRecordImpl>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(HealthSummaryImpl::class.java)
    }
}
