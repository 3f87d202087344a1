package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
import com.taldavo.sdk.entity.visit.Visit
import com.taldavo.sdk.entity.visit.VisitCost
import com.taldavo.sdk.entity.visit.VisitIntegration
import com.taldavo.sdk.entity.visit.VisitTransfer
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.provider.ProviderImpl

open class VisitImpl : AbsIdEntity(), Visit {
    @Expose
    override val modality: VisitModalityImpl = VisitModalityImpl()

    @Expose
    override var tytoLiveStreamingEnabled: Boolean = false

    @Expose
    override val consumer: ConsumerImpl = ConsumerImpl()

    @Expose
    override val assignedProvider: ProviderImpl? = null

    @Expose
    override var endReason: String? = null

    @Expose
    override lateinit var consumerFeedbackQuestion: com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion

    @Expose
    override var disposition: String? = null

    @Expose
    override var visitCost: VisitCostImpl = VisitCostImpl()

    @Expose
    override val suggestedTransfer: VisitTransferImpl? = null

    @Expose
    override val declineAndTransfer: VisitTransferImpl? = null

    @Expose
    override var visitIntegrations: Map<String, VisitIntegration>? = null

    @Expose
    override var consumerInitiatedIVRStatus: String? = null

    @Expose
    override var hasConsumerInitiatedIVR: Boolean = false

    @Expose
    override var isVideoCallbackReturnInitiated: Boolean = false

    @Expose
    override var isVideoCallbackReturnCanceled: Boolean = false

    @Expose
    override var isVideoCallbackActive: Boolean = false

    @Expose
    override var IVRRetryCount: Int = 0

    @Expose
    override var initiatorOverridePhoneNumber: String? = null

    @Expose
    override var formattedOverridePhoneNumber: String? = null

    @Expose
    override var patientsAheadOfYou: Int? = null

    @Expose
    override var isFirstAvailableVisit: Boolean = false

    @Expose
    override var sourceId: String? = null

    override fun hasVisitTransfer(): Boolean = suggestedTransfer != null || declineAndTransfer != null

    override fun requiresPaymentMethod(): Boolean = visitCost.expectedConsumerCopayCost > 0 && !visitCost.isFree

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitImpl::class.java)
    }
}
