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

    fun getConsumer(): Consumer
    /**
     * Returns the [ConsumerInfo] associated to the visit/appt who is authorized to access this visit. Null if this
     * is the same consumer as the requesting [getConsumer] consumer.
     */

    fun getConsumerProxy(): ConsumerInfo?
    /**
     * Returns the intake information associated to the visit
     */
    fun getIntake(): Intake?
    /**
     * Returns the appointments schedule information
     */
    fun getSchedule(): VisitSchedule?
    /**
     * Return the delegate representing the cost on this visit.
     */
    fun getVisitCost(): VisitCost?
    /**
     * Returns the disposition of this visit
     */
    @Disposition
    fun getDisposition(): String?
    /**
     * Returns a value representing the end reason for this visit
     */
    @VisitEndReason
    fun getEndReason(): String?
    /**
     * Returns the modality of this visit
     */
    fun getModality(): VisitModality?
    /**
     * Returns the consumer location
     */
    fun getConsumerLocation(): State?
    /**
     * Returns the shipping address
     */
    fun getShippingAddress(): Address?
    /**
     * Returns the [Pharmacy] associated to the visit
     */
    fun getPharmacy(): Pharmacy?
    /**
     * Returns the list of additional [Triage Questions][TriageQuestion] responses associated
     * to the visit
     */
    fun getTriageQuestions(): List<TriageQuestion>
    /**
     * Returns any information about any found Formulary issues
     */
    fun getFormularyRestriction(): StateFormularyRestriction?
    /**
     * Returns the [ProviderEntries] available for this Visit
     */
    fun getProviderEntries(): ProviderEntries
    /**
     * Returns the [ProviderInfo] entity associated to the assigned provider
     */
    fun getAssignedProviderInfo(): ProviderInfo
    /**
     * Returns additional HIPAA notice text included in this visit,
     * or an empty string if none has been set
     */
    fun getAdditionalHipaaNoticeText(): String?
    /**
     * Returns the HIPAA notice text included in this visit
     */
    fun getHipaaNoticeText(): String?
    /**
     * Returns the list of invited guest emails as [Set]
     */
    fun getInviteEmails(): Set<String>
    /**
     * The ProviderEntity of the proxying provider
     */
    fun getProviderProxy(): ProviderInfo?
    /**
     * The PracticeInfo name
     */
    fun getPracticeName(): String?
    /**
     * Returns the delegate representing the consumer feedback select question on this visit.
     */

    fun getConsumerFeedbackQuestion(): com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
}
