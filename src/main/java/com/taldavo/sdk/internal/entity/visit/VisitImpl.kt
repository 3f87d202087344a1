/*
 * Holds one visit's state as Gson maps it from JSON, implementing Visit and adding fields outside
 * that interface; CREATOR lets Android rebuild it from a parcel. The payment entity, visit
 * consumer, transfer providers with their quick flags, topics and triage questions are private and
 * go through accessor methods. Three methods merge in data from elsewhere: applyVisitContext takes
 * choices from a visit context, and applySpeedPass takes one from a speed pass. copyFrom fills
 * this visit's null fields from another VisitImpl by reflection, leaving six named fields alone.
 * hasVisitTransfer and requiresPaymentMethod derive flags from the transfer and cost fields.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.consumer.PlatformTypeImpl
import com.taldavo.sdk.internal.entity.Id
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date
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
    override var assignedProvider: ProviderImpl? = null

    @Expose
    override var endReason: String? = null

    @Expose
    override val consumerFeedbackQuestion: ConsumerFeedbackQuestionImpl = ConsumerFeedbackQuestionImpl()

    @Expose
    override var disposition: String? = null

    @Expose
    override var visitCost: VisitCostImpl = VisitCostImpl()

    @Expose
    override var suggestedTransfer: VisitTransferImpl? = null

    @Expose
    override var declineAndTransfer: VisitTransferImpl? = null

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

    /**
     * True when either transfer field is set; it is false only when both suggestedTransfer and
     * declineAndTransfer are null.
     */
    override fun hasVisitTransfer(): Boolean = suggestedTransfer != null || declineAndTransfer != null

    /**
     * Needs both a positive expected copay and a cost not marked free. A copay of 25 with isFree
     * false gives true, while a copay of 0, or any copay with isFree true, gives false.
     */
    override fun requiresPaymentMethod(): Boolean = visitCost.expectedConsumerCopayCost > 0 && !visitCost.isFree


    @Expose
    var platform: PlatformTypeImpl? = null

    @Expose
    var onDemandSpecialty: String? = null

    @Expose
    var transferType: String? = null

    @Expose
    var chatReport: ChatReportImpl? = null

    @Expose
    var isProviderConnected: Boolean = false

    @Expose
    var isDispositionResolved: Boolean = false

    @Expose
    var isAskMeTransferSuggested: Boolean = false

    @Expose
    var isAskMeTransferAccepted: Boolean = false

    @Expose
    var proposedCouponCode: String? = null

    @Expose
    var visitStartOptions: String? = null

    @Expose
    var isCollaborative: Boolean = false

    @Expose
    var matchmakingStartTime: Date? = null

    @Expose
    var matchmakingEndTime: Date? = null

    @Expose
    var previousVisit: VisitImpl? = null

    @Expose
    var previousVisitId: Id? = null

    @Expose
    var guestInvitationEmails: Set<String>? = null

    @Expose
    var isFirstAvailableSearch: Boolean = false

    @Expose
    var firstAvailableSearchStartTime: Date? = null

    @Expose
    var firstAvailableSearchEndTime: Date? = null

    /**
     * Typed as the nested PaymentEntity so Gson builds that class, but getPaymentEntity hands it
     * out as the AbsSDKEntity base type.
     */
    @Expose
    private var payment: PaymentEntity? = null

    /** The entity whose "payment" link pays for this visit. */
    fun getPaymentEntity(): AbsSDKEntity? = payment

    /**
     * Null until set or deserialized. While it is null, getVisitConsumer builds a new
     * VisitConsumer from consumer on every call without storing it, so changes made to that
     * returned object are not kept.
     */
    @Expose
    private var visitConsumer: VisitConsumer? = null

    /** A consumer that carries only this visit consumer's id and links. */
    fun getVisitConsumer(): VisitConsumer = visitConsumer ?: VisitConsumer(consumer)

    fun setVisitConsumer(visitConsumer: VisitConsumer?) {
        this.visitConsumer = visitConsumer
    }

    /** The provider the server offers the visit to, as a poll answers it; the manager makes the transfer of it. */
    @Expose
    private var suggestedTransferProvider: ProviderImpl? = null

    @Expose
    private var suggestedTransferQuick: Boolean = false

    @Expose
    private var declineAndTransferProvider: ProviderImpl? = null

    @Expose
    private var declineAndTransferQuick: Boolean = false

    fun getSuggestedTransferProvider(): ProviderImpl? = suggestedTransferProvider

    fun getDeclineAndTransferProvider(): ProviderImpl? = declineAndTransferProvider

    fun isSuggestedTransferQuick(): Boolean = suggestedTransferQuick

    fun isDeclineAndTransferQuick(): Boolean = declineAndTransferQuick

    /** Takes what a visit context chose for the visit it created: guests, first-available search and specialty. */
    fun applyVisitContext(context: VisitContextImpl) {
        // The guest list and both first-available search times are overwritten even when the
        // context holds null, so calling this can clear values set earlier.
        guestInvitationEmails = context.guestInvitationEmails
        isFirstAvailableSearch = context.isFirstAvailableSearch()
        firstAvailableSearchStartTime = context.firstAvailableSearchStartTime
        firstAvailableSearchEndTime = context.firstAvailableSearchEndTime
        // Specialty is the exception: a value already on the visit wins, and the context's
        // specialty is used only to fill a null.
        if (onDemandSpecialty == null) {
            onDemandSpecialty = context.getOnDemandSpecialty()
        }
    }

    /** Takes the provider a speed pass selected. */
    fun applySpeedPass(speedPass: SpeedPassImpl) {
        val selected = speedPass.getSelectedProvider()
        // Only a ProviderImpl is taken; a null selection or any other Provider implementation
        // leaves assignedProvider as it was.
        if (selected is ProviderImpl) {
            assignedProvider = selected
        }
    }

    /** Takes what the server leaves out of a polled visit (the client's own fields) from the visit it was polled for. */
    fun copyFrom(other: VisitImpl) {
        // These fields are skipped even when null here, so a null in this visit stays null rather
        // than being filled from other.
        val serverFields = setOf(
            "assignedProvider", "endReason", "suggestedTransfer", "declineAndTransfer",
            "suggestedTransferProvider", "declineAndTransferProvider"
        )
        // Starts at VisitImpl rather than this object's runtime class and climbs the superclasses
        // up to java.lang.Object, which Any maps to, so fields declared only in a subclass are not
        // visited.
        var type: Class<*>? = VisitImpl::class.java
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                // Static fields, such as the CREATOR that @JvmField places on this class, are
                // skipped so only per-instance state is copied.
                if (!java.lang.reflect.Modifier.isStatic(field.modifiers) && field.name !in serverFields) {
                    // Needed to read and write private fields such as payment, visitConsumer and
                    // topics.
                    field.isAccessible = true
                    // Copies only where this visit's value is null. field.get boxes primitives, so
                    // Boolean, Int, Long and Double fields are never null and keep this visit's
                    // values. Nullable fields such as callbackNumber or patientsAheadOfYou are
                    // taken from other when missing here.
                    if (field.get(this) == null) field.set(this, field.get(other))
                }
            }
            type = type.superclass
        }
    }

    /** The entity that holds the visit's payment link. */
    class PaymentEntity : AbsSDKEntity()

    @Expose
    var callbackNumber: String? = null

    @Expose
    var conference: Conference? = null

    @Expose
    var visitSessionId: String? = null

    @Expose
    var countdownTime: Long = 0

    @Expose
    var minutesRemaining: Long = 0

    @Expose
    var isTimerDisabled: Boolean = false

    @Expose
    var isInitiated: Boolean = false

    @Expose
    var isConnected: Boolean = false

    @Expose
    var isEnded: Boolean = false

    @Expose
    var isFinished: Boolean = false

    @Expose
    var extension: VisitExtension? = null

    @Expose
    var isPaidExtensionOffered: Boolean = false

    @Expose
    var isExtended: Boolean = false

    @Expose
    var otherTopic: String? = null

    @Expose
    var isShareHealthSummary: Boolean = false

    /**
     * Both lists stay null until deserialized or set through setVisitTopics and
     * setVisitTriageQuestions, whose names differ from their getters.
     */
    @Expose
    private var topics: List<TopicImpl>? = null

    @Expose
    private var triageQuestions: List<TriageQuestionImpl>? = null

    fun getTopics(): List<TopicImpl>? = topics

    fun setVisitTopics(topics: List<TopicImpl>?) {
        this.topics = topics
    }

    fun getTriageQuestions(): List<TriageQuestionImpl>? = triageQuestions

    fun setVisitTriageQuestions(triageQuestions: List<TriageQuestionImpl>?) {
        this.triageQuestions = triageQuestions
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitImpl::class.java)
    }
}
