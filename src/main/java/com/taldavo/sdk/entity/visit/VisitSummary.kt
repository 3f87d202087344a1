package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.pharmacy.Pharmacy
import com.taldavo.sdk.entity.provider.ProviderInfo

/**
 * Entity representing the basic details about a visit
 */
interface VisitSummary : SDKEntity {

    /**
     * Returns the consumer associated to the visit/appointment (who the visit/appointment is
     * being created for)
     */

    val consumer: Consumer

    /**
     * Returns the [ConsumerInfo] associated to the visit/appt who is authorized to access this visit. Null if this
     * is the same consumer as the requesting [getConsumer] consumer.
     */

    val consumerProxy: ConsumerInfo?

    /**
     * Returns the intake information associated to the visit
     */
    val intake: Intake?

    /**
     * Returns the appointments schedule information
     */
    val schedule: VisitSchedule

    /**
     * Return the delegate representing the cost on this visit.
     */
    val visitCost: VisitCost

    /**
     * Returns the disposition of this visit
     */
    @Disposition
    val disposition: String?

    /**
     * Returns a value representing the end reason for this visit
     */
    @VisitEndReason
    val endReason: String?

    /**
     * Returns the modality of this visit
     */
    val modality: VisitModality?

    /**
     * Returns the consumer location
     */
    val consumerLocation: State

    /**
     * Returns the shipping address
     */
    val shippingAddress: Address

    /**
     * Returns the [Pharmacy] associated to the visit
     */
    val pharmacy: Pharmacy

    /**
     * Returns the list of additional [Triage Questions][TriageQuestion] responses associated
     * to the visit
     */
    val triageQuestions: List<TriageQuestion>

    /**
     * Returns any information about any found Formulary issues
     */
    val formularyRestriction: StateFormularyRestriction?

    /**
     * Returns the [ProviderEntries] available for this Visit
     */
    val providerEntries: ProviderEntries

    /**
     * Returns the [ProviderInfo] entity associated to the assigned provider
     */
    val assignedProviderInfo: ProviderInfo

    /**
     * Returns additional HIPAA notice text included in this visit,
     * or an empty string if none has been set
     */
    val additionalHipaaNoticeText: String?

    /**
     * Returns the HIPAA notice text included in this visit
     */
    val hipaaNoticeText: String?

    /**
     * Returns the list of invited guest emails as [Set]
     */
    val inviteEmails: Set<String>

    /**
     * The ProviderEntity of the proxying provider
     */
    val providerProxy: ProviderInfo?

    /**
     * The PracticeInfo name
     */
    val practiceName: String?

    /**
     * Returns the delegate representing the consumer feedback select question on this visit.
     */

    val consumerFeedbackQuestion: com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
}
