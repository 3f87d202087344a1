package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.health.HealthSummaryPrescriptionRecord
import com.taldavo.sdk.entity.health.HealthSummaryRecord

/**
 * A health summary record of the consumer.
 */
interface HealthSummary : SDKEntity {

    /**
     * A diagnostic record in the summary.
     */
    val diagnoses: List<HealthSummaryRecord>?

    /**
     * An allergy record in the summary.
     */
    val allergies: List<HealthSummaryRecord>?

    /**
     * A prescription record in the summary.
     */
    val prescriptions: List<HealthSummaryPrescriptionRecord>?

    /**
     * A procedures record in the summary.
     */
    val procedures: List<HealthSummaryRecord>?
}
