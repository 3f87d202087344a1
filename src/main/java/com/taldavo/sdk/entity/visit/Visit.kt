package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.provider.Provider

/**
 * Represents a visit in progress
 */
interface Visit : SDKEntity {

    /**
     * Modality value of the visit
     *
     * @see [VisitModality]
     */
    val modality: VisitModality

    /**
     * Indicates whether Tyto live streaming is enabled for the visit
     */
    val tytoLiveStreamingEnabled: Boolean

    /**
     * The delegate representing the consumer on this visit.
     */
    val consumer: Consumer

    /**
     * The delegate representing the provider that is assigned to this visit.
     * Note that this will be null if a provider has not yet been assigned to the visit.
     *
     * @see com.taldavo.sdk.entity.provider.Provider
     */
    val assignedProvider: Provider?

    /**
     * A value representing the end reason for the Visit, if any
     *
     * @see [VisitEndReason]
     */
    @VisitEndReason
    val endReason: String?

    /**
     * The delegate representing the consumer feedback select question on this visit.
     */

    val consumerFeedbackQuestion: com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion

    /**
     * A value representing the disposition for the Visit, if any
     *
     * @see [Disposition]
     */
    @Disposition
    val disposition: String?

    /**
     * The delegate representing the cost on this visit.
     *
     * @see [VisitCost]
     * @see [VisitCost.isDeferredBillingInEffect]
     * @see [VisitCost.extensionCost]
     */
    val visitCost: VisitCost

    /**
     * The delegate representing the currently proposed suggested transfer to another provider.
     * The suggested visit transfer may be returned anytime the [VisitTransfer] indicator is set and will
     * return another provider and cost information.
     *
     * @see [VisitTransfer]
     */
    val suggestedTransfer: VisitTransfer?

    /**
     * The delegate representing the currently proposed decline and transfer to another provider.
     * The decline and transfer may be returned anytime the [VisitTransfer] indicator is set and will
     * return another provider and cost information.
     *
     * @see [VisitTransfer]
     */
    val declineAndTransfer: VisitTransfer?

    /**
     * Indicates whether a visit transfer operation (either suggestedTransfer or declineAndTransfer) is in progress.
     */
    fun hasVisitTransfer(): Boolean

    /**
     * The possible [VisitIntegration]s for this visit. The [Map] key corresponds to a
     * [VisitIntegrationContext].
     */
    val visitIntegrations: Map<String, VisitIntegration>?

    /**
     * The status of the consumer initiated IVR
     */
    val consumerInitiatedIVRStatus: String?

    /**
     * Indicates if the consumer-initiated IVR was challenged
     */
    val hasConsumerInitiatedIVR: Boolean

    /**
     * Indicates whether the video callback return has been initiated
     */
    val isVideoCallbackReturnInitiated: Boolean

    /**
     * Indicates whether the video callback return has been canceled
     */
    val isVideoCallbackReturnCanceled: Boolean

    /**
     * Indicates whether the video callback is active
     */
    val isVideoCallbackActive: Boolean

    /**
     * Returns the number of retries for the member initiated IVR
     */
    val IVRRetryCount: Int

    /**
     * Returns the most recent override callback number for the member initiated IVR
     */
    val initiatorOverridePhoneNumber: String?

    /**
     * Returns the most recent override callback number for the member initiated IVR, formatted
     * for display
     */
    val formattedOverridePhoneNumber: String?

    /**
     * Returns the current position in the waiting room
     */
    val patientsAheadOfYou: Int?

    /**
     * Returns true if this is the first available visit
     */
    val isFirstAvailableVisit: Boolean

    /**
     * Helper method to determine if a visit requires a payment method
     *
     * @return true if a payment method is required
     */
    fun requiresPaymentMethod(): Boolean

    /**
     * Returns the visit source ID
     */
    val sourceId: String?
}
