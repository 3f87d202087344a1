/*
 * Holds the setup state of a visit. This covers offered topics and modalities, legal texts,
 * practice, triage and feedback questions, health-question flags, coupon code, and first-available
 * and matchmaking windows. Most fields are filled by Gson, while several private ones are reached
 * only through accessor methods. Callers set the visit consumer and provider id, and may choose a
 * modality, before calling getVisitRequest, which copies them with the id into a new VisitRequest.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.Id
import com.taldavo.sdk.internal.entity.consumer.ConsumerDetailsOverrideImpl
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride
import com.taldavo.sdk.entity.legal.LegalText
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
import com.taldavo.sdk.entity.visit.Topic
import com.taldavo.sdk.entity.visit.TriageQuestion
import com.taldavo.sdk.entity.visit.VisitContext
import com.taldavo.sdk.exception.FeatureNotEnabledException
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl
import com.taldavo.sdk.internal.entity.practice.PracticeInfoImpl
import java.util.Date

class VisitContextImpl : AbsIdEntity(), VisitContext {
    @Expose
    override val topics: List<TopicImpl> = emptyList()

    @Expose
    override var otherTopic: String? = null

    @Expose
    override val legalTexts: List<LegalTextImpl>? = null

    @Expose
    override val availableModalities: Set<VisitModalityImpl>? = null

    /**
     * Stored as the concrete class under the JSON key "modality". The public modality property
     * casts on write, so another VisitModality implementation throws ClassCastException, and null
     * clears it.
     */
    @Expose
    @SerializedName("modality")
    private var _modality: VisitModalityImpl? = null
    override var modality: VisitModality?
        get() = _modality
        set(value) { _modality = value as VisitModalityImpl? }

    @Expose
    override var providerName: String? = null

    @Expose
    override var hasProvider: Boolean = false

    @Expose
    override val practice: PracticeInfoImpl? = null

    @Expose
    override var isFirstAvailableVisit: Boolean = false

    @Expose
    override var callbackNumber: String? = null

    @Expose
    override val triageQuestions: List<TriageQuestionImpl>? = null

    @Expose
    override var isWeightHeightRequired: Boolean = false

    @Expose
    override var isCanPrescribe: Boolean = false

    @Expose
    override var isRequireAddress: Boolean = false

    @Expose
    override var isConsumerAddressRequired: Boolean = false

    @Expose
    override var isHasHealthHistory: Boolean = false

    @Expose
    override var showConditionsQuestion: Boolean = false

    @Expose
    override var showAllergiesQuestion: Boolean = false

    @Expose
    override var showMedicationsQuestion: Boolean = false

    @Expose
    override var showVitalsQuestion: Boolean = false

    @Expose
    override val consumerFeedbackQuestion: ConsumerFeedbackQuestionImpl? = null

    @Expose
    override var proposedCouponCode: String? = null

    @Expose
    override var visitSourceId: String? = null

    @Expose
    override var isShareHealthSummary: Boolean = false

    @Expose
    override var isQuickConnect: Boolean = false

    @Expose
    override var hasFirstAvailableConfiguration: Boolean = false

    /**
     * Nothing here checks that start times precede end times, for either this window or the
     * matchmaking one.
     */
    @Expose
    override var firstAvailableSearchStartTime: Date? = null

    @Expose
    override var firstAvailableSearchEndTime: Date? = null

    /**
     * Declared as a Set, so duplicate email strings collapse to one.
     */
    @Expose
    override var guestInvitationEmails: Set<String>? = null

    /**
     * True only when the list is present and holds at least one question; null and empty both give
     * false.
     */
    override fun showTriageQuestions(): Boolean = !triageQuestions.isNullOrEmpty()

    /**
     * This and setConsumerDetailsOverride write the same private field. This one accepts null to
     * clear it, and a non-Impl argument throws ClassCastException.
     */
    override fun setConsumerOverrideDetails(consumerDetailsOverride: ConsumerDetailsOverride?) {
        this.consumerDetailsOverride = consumerDetailsOverride as ConsumerDetailsOverrideImpl?
    }

    @Expose
    private var consumerDetailsOverride: ConsumerDetailsOverrideImpl? = null

    /**
     * Same effect as assigning the isQuickConnect property.
     */
    override fun setIsQuickConnect(isQuickConnect: Boolean) {
        this.isQuickConnect = isQuickConnect
    }

    override fun setConsumerDetailsOverride(consumerDetailsOverride: ConsumerDetailsOverride) {
        setConsumerOverrideDetails(consumerDetailsOverride)
    }

    /**
     * appointment has no setter here, so this is true only when Gson or other code reaching the
     * private field has filled it.
     */
    override fun hasAppointment(): Boolean = appointment != null

    @Expose
    private var appointment: AppointmentImpl? = null

    @Expose
    private var onDemandSpecialty: String? = null

    @Expose
    private var visitId: Long = 0

    @Expose
    private var consumer: VisitConsumer? = null

    @Expose
    private var providerId: String? = null

    @Expose
    var isCollaborative: Boolean = false

    @Expose
    var matchmakingStartTime: Date? = null

    @Expose
    var matchmakingEndTime: Date? = null

    @Expose
    var isMultipleVideoParticipantsEnabled: Boolean = false

    /**
     * Together with quickTransfer, getVisitRequest uses this as a second source for the modality.
     */
    @Expose
    var previousVisit: VisitImpl? = null

    @Expose
    var previousVisitId: Id? = null

    @Expose
    var quickTransfer: Boolean = false

    @Expose
    var suggestedProviderName: String? = null

    fun getOnDemandSpecialty(): String? = onDemandSpecialty

    fun getVisitId(): Long = visitId

    fun getVisitConsumer(): VisitConsumer? = consumer

    fun setVisitConsumer(consumer: VisitConsumer?) {
        this.consumer = consumer
    }

    fun setProviderId(providerId: String?) {
        this.providerId = providerId
    }

    /**
     * Distinct from isFirstAvailableVisit; isFirstAvailableSearch() reads this field, not that
     * one.
     */
    @Expose
    var isFirstAvailable: Boolean = false

    fun isFirstAvailableSearch(): Boolean = isFirstAvailable

    /** The body that creates the visit this context describes. */
    fun getVisitRequest(): VisitRequest {
        // A new request is built on every call, so later reassignment of these fields does not
        // reach requests built earlier.
        val request = VisitRequest()
        // If id is null, both the encrypted and the persistent ids are passed as null.
        request.setEncryptedVisitId(id?.getEncryptedId())
        request.setPersistentVisitId(id?.getPersistentId())
        // Consumer and providerId are read as they are at this moment, so setVisitConsumer and
        // setProviderId must run before this call.
        request.setVisitConsumer(consumer)
        request.setProviderId(providerId)
        // Take this context's modality as B and previousVisit's as A. With quickTransfer true, A's
        // type is sent; with false, B's type is sent. Whichever is null falls back to the other,
        // and if both are null the modality type is null.
        request.setModalityType((if (quickTransfer) previousVisit?.modality ?: modality else modality ?: previousVisit?.modality)?.modalityType) // a quick transfer keeps the visit's modality
        return request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitContextImpl::class.java)
    }
}
