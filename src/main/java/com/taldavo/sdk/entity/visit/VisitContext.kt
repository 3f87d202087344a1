/*
 * Holds what a consumer chooses before a visit is requested. Server-supplied values such as
 * topics, legal texts, available modalities, triage questions and the intake flags are read-only.
 * The client writes otherTopic, modality, callbackNumber, visitSourceId, isShareHealthSummary and
 * guestInvitationEmails, and sets the quick connect flag and the consumer override through setter
 * methods. These writable members are the consumer's inputs for the request, and the KDoc of
 * modality ties it to SDKVisitManager.requestVisit. The guestInvitationEmails setter carries
 * @set:Throws, so Java callers see FeatureNotEnabledException as a checked exception and must
 * catch or declare it.
 */
package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride
import com.taldavo.sdk.entity.legal.LegalText
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.exception.FeatureNotEnabledException
import java.util.Date

/**
 * Represents information that the consumer may input prior to launching a Visit
 */
interface VisitContext : SDKEntity {

    /**
     * The list of [Topic] representing the topic list for this visit
     * @see [SDKVisitManager.getTopicList]
     */
    val topics: List<Topic>

    /**
     * A free-form topic entered by the consumer
     */
    var otherTopic: String?

    /**
     * A list of [LegalText]s used for this visit
     * @see [SDKVisitManager.retrieveVisitLegalText]
     */
    val legalTexts: List<LegalText>?

    /**
     * The [VisitModality]s available.
     *
     * @see [SDKVisitManager.retrieveVisitContext]
     */
    val availableModalities: Set<VisitModality>?

    /**
     * The [VisitModality] selected by the consumer.
     * @see [VisitModality]
     * @see [SDKVisitManager.requestVisit]
     */
    var modality: VisitModality?

    /**
     * Returns the type of provider that is associated with the visit initiation
     * @see [SDKVisitManager.retrieveVisitContext]
     */
    val providerName: String?

    /**
     * Returns whether a provider is associated with the visit request
     */
    val hasProvider: Boolean

    /**
     * Returns the [PracticeInfo] associated with the given visit request
     * @see [com.taldavo.sdk.manager.SDKPracticeManager.retrievePracticeInfo]
     */
    val practice: PracticeInfo?

    /**
     * Returns whether or not the requested visit is a First Available visit
     *
     * @see com.taldavo.sdk.manager.SDKPracticeManager.retrievePracticeCards
     * @see com.taldavo.sdk.manager.SDKVisitManager.retrieveVisitContext
     */
    val isFirstAvailableVisit: Boolean

    /**
     * Returns the requested call back number
     *
     * @see com.taldavo.sdk.manager.SDKConsumerManager.setUpdatedPhoneNumber
     */
    var callbackNumber: String?

    /**
     * Returns the optional triage questions associated with the selected complaint.
     *
     * @see [TriageQuestion]
     * @see [SDKVisitManager.chooseTriageResponse]
     * @see [SDKVisitManager.evaluateTriageResponses]
     */
    val triageQuestions: List<TriageQuestion>?

    /**
     * Returns whether triage questions are needed for the type of visit requested.
     *
     * @return true if the [triageQuestions] are needed, false if they are not.
     */
    fun showTriageQuestions(): Boolean

    /**
     * Returns a boolean indicator whether vitals should be provided by the consumer as part of an intake flow
     *
     * @return true if vitals are needed.
     */
    val isWeightHeightRequired: Boolean

    /**
     * Returns a boolean indicator whether provider can prescribe
     *
     * @return true if provider can prescribe.
     *
     * @see SDKVisitManager.isPrescriptionsRequested
     * @see com.taldavo.sdk.entity.PrescriptionType
     */
    val isCanPrescribe: Boolean

    /**
     * Returns a boolean indicator whether provider is requesting address
     *
     * @return true if requesting address.
     */
    val isRequireAddress: Boolean

    /**
     * Returns a boolean indicator whether provider requires address
     *
     * @return true if requiring address.
     */
    val isConsumerAddressRequired: Boolean

    /**
     * Returns a boolean indicator whether health history should be gathered as part of an intake flow
     *
     * @return true if health history should be gathered.
     */
    val isHasHealthHistory: Boolean

    /**
     * Returns a boolean indicator whether conditions information should be collected
     *
     * @return true if conditions information should be collected.
     */
    val showConditionsQuestion: Boolean

    /**
     * Returns a boolean indicator whether allergy information should be collected
     *
     * @return true if allergy information should be collected.
     */
    val showAllergiesQuestion: Boolean

    /**
     * Returns a boolean indicator whether medication information should be collected
     *
     * @return true if medication information should be collected.
     */
    val showMedicationsQuestion: Boolean

    /**
     * Returns a boolean indicator whether vitals information should be collected
     *
     * @return true if vitals information should be collected.
     */
    val showVitalsQuestion: Boolean

    /**
     * Returns possible answers to consumer feedback question. The first answer in the question is selected by default.
     *
     * @see [ConsumerFeedbackQuestion]
     */
    val consumerFeedbackQuestion: ConsumerFeedbackQuestion?

    /**
     * The proposed coupon code. If not null, indicates that a coupon code has been proposed via [SDKVisitManager.applyCouponCode].
     */
    val proposedCouponCode: String?

    /**
     * A temporary visit ID from a source-specific integration.
     */
    var visitSourceId: String?

    /**
     * Instructs the [SDKVisitManager] as to how to generate the ConsumerDetails object from the ConsumerEntity to use when requesting a visit.
     * ConsumerDetailsOverride fields are available for capture on CompleteProfileSpec.
     * Clients must extend ConsumerDetailsOverride to include any additional fields from their custom consumer profile
     * pertinent to the generation of the ConsumerDetails object.
     */
    fun setConsumerOverrideDetails(consumerDetailsOverride: ConsumerDetailsOverride?)

    /**
     * Instructs the [SDKVisitManager] whether or not to share the member's health summary.
     */
    var isShareHealthSummary: Boolean

    /**
     * Indicates whether a quick connect visit is to be initiated.
     */
    val isQuickConnect: Boolean

    /**
     * Instructs the [SDKVisitManager] whether or not to initiate a quick connect visit.
     */
    fun setIsQuickConnect(isQuickConnect: Boolean)

    /**
     * Non-null flag with no setter, so only the implementation decides its value. It is declared
     * apart from isFirstAvailableVisit. The two search window dates below are non-null whatever
     * this flag holds, so callers cannot detect a missing window with a null check.
     */
    val hasFirstAvailableConfiguration: Boolean
    /**
     * Start of the first available search window as a non-null java.util.Date. Date is mutable, so
     * code that alters the returned instance may affect other readers unless the implementation
     * returns a copy.
     */
    val firstAvailableSearchStartTime: Date?
    /**
     * End of the same window. The interface does not require it to fall after
     * firstAvailableSearchStartTime, so code that computes a duration as end minus start should
     * allow a zero or negative result.
     */
    val firstAvailableSearchEndTime: Date?
    /**
     * Unlike setConsumerOverrideDetails above, which accepts null, this takes a non-null
     * ConsumerDetailsOverride, so Kotlin callers cannot use it to clear an override. The interface
     * declares both methods and does not say how they relate.
     */
    fun setConsumerDetailsOverride(consumerDetailsOverride: ConsumerDetailsOverride)

    /**
     * The emails of the guests invited to the visit
     */
    @set:Throws(FeatureNotEnabledException::class)
    var guestInvitationEmails: Set<String>?

    /**
     * Returns whether the visit request is associated with an appointment
     */
    fun hasAppointment(): Boolean
}
