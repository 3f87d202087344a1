/*
 * Holds one visit's summary as read from JSON, with each field bound to its JSON key by Gson
 * annotations and returned unchanged by the VisitSummary getters. Nullable fields stay null until
 * set. Object, string and set fields start from a default instance, so their getters have a value
 * before any data arrives. Triage data comes as two parallel string lists, which are paired into
 * TriageQuestion objects on the first getTriageQuestions call and cached after that. The companion
 * supplies the Parcelable CREATOR and the tag used in log messages.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.TriageQuestion
import com.taldavo.sdk.entity.visit.VisitSummary
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.internal.entity.Id
import com.taldavo.sdk.internal.entity.StateImpl
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerInfoImpl
import com.taldavo.sdk.internal.entity.pharmacy.PharmacyImpl
import com.taldavo.sdk.internal.entity.provider.ProviderInfoImpl
import com.taldavo.sdk.internal.util.Logger
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class VisitSummaryImpl: AbsSDKEntity(), VisitSummary {

    @Expose
    @SerializedName("cost")
    private var visitCost: VisitCostImpl? = null

    @Expose
    @SerializedName("pharmacy")
    private var pharmacy: PharmacyImpl? = null

    @Expose
    @SerializedName("shippingAddress")
    private var shippingAddress: AddressImpl? = null

    @Expose
    @SerializedName(value = "engagementId")
    private var engagementId: Id? = null

    @Expose
    @SerializedName("providerProxy")
    private var providerProxy: ProviderInfoImpl? = null

    @Expose
    @SerializedName("memberProxy")
    private var memberProxy: ConsumerInfoImpl? = null

    @Expose
    @SerializedName("memberLocation")
    private var memberLocation: StateImpl? = null

    @Expose
    @SerializedName("multiwayVideoEnabled")
    private var multiwayVideoEnabled = false

    @Expose
    @SerializedName("schedule")
    private var schedule: VisitScheduleImpl? = null

    @Expose
    @SerializedName("endReason")
    private var endReason: String? = null

    @Expose
    @SerializedName("disposition")
    private var disposition: String? = null

    @Expose
    @SerializedName("modality")
    private var modality: VisitModalityImpl? = null

    /**
     * Starts as an empty instance rather than null, so getFormularyRestriction, like the other
     * non-null defaults below, returns an object even when nothing fills it.
     */
    @Expose
    @SerializedName("formularyRestriction")
    private val formularyRestriction = StateFormularyRestrictionImpl()

    @Expose
    @SerializedName("providerEntries")
    private val providerEntries = ProviderEntriesImpl()

    @Expose
    @SerializedName("assignedProvider")
    private val assignedProvider = ProviderInfoImpl()

    @Expose
    @SerializedName("member")
    private val member = ConsumerImpl()

    @Expose
    @SerializedName("practiceName")
    private val practiceName = ""

    @Expose
    @SerializedName("consumerFeedbackQuestion")
    private val consumerFeedbackQuestion = ConsumerFeedbackQuestionImpl()

    /**
     * Questions and answers are matched only by index; nothing ties an answer to its question
     * except its position in these two lists.
     */
    @Expose
    @SerializedName("triageQuestions")
    private var triageQuestions = mutableListOf<String>()

    @Expose
    @SerializedName("triageAnswers")
    private var triageAnswers = mutableListOf<String>()

    @Expose
    @SerializedName("videoInviteEmails")
    private val videoInviteEmails = emptySet<String>()

    @Expose
    @SerializedName("hipaaNoticeText")
    private val hipaaNoticeText = ""

    @Expose
    @SerializedName("additionalHipaaNoticeText")
    private val additionalHipaaNoticeText = ""

    @Expose
    @SerializedName("intake")
    private val intake = IntakeImpl()

    override fun getAssignedProviderInfo() = assignedProvider

    override fun getConsumer() = member

    override fun getConsumerFeedbackQuestion() = consumerFeedbackQuestion

    override fun getConsumerLocation() = memberLocation

    override fun getConsumerProxy() = memberProxy

    override fun getFormularyRestriction() = formularyRestriction

    override fun getAdditionalHipaaNoticeText() = additionalHipaaNoticeText

    override fun getDisposition() = disposition

    override fun getEndReason() = endReason

    override fun getHipaaNoticeText() = hipaaNoticeText

    override fun getInviteEmails() = videoInviteEmails

    override fun getPracticeName() = practiceName

    // Pairs each question text with the answer at the same position; missing answers become ""
    private val triageLazy = lazy {
        mutableListOf<TriageQuestion>().also { questions ->
            if (triageQuestionTexts.isNotEmpty() && triageAnswerTexts.isNotEmpty()) {
                // Unequal sizes are logged but not rejected: questions without an answer still
                // appear, and answers beyond the last question are dropped.
                if (triageQuestionTexts.size != triageAnswerTexts.size) {
                    Logger.warn(className, "Triage questions not equal to triage answers.")
                }
                triageQuestionTexts.forEachIndexed { index, it ->
                    val triageQuestion = TriageQuestionImpl()
                    triageQuestion.question = it
                    val questionAt = index
                    // For questions [A, B, C] and answers [x, y], A gets x and B gets y, while C
                    // falls past the end of the answers and gets an empty string.
                    triageQuestion.answer = if (questionAt < triageAnswerTexts.size) triageAnswerTexts[questionAt] else ""
                    questions.add(triageQuestion)
                }
            }
        }
    }

    /**
     * Calls after the first return the same cached list, and lazy's default synchronized mode runs
     * the build only once across threads.
     */
    override fun getTriageQuestions(): List<TriageQuestion> = triageLazy.value

    override fun getIntake() = intake

    override fun getModality() = modality

    override fun getPharmacy() = pharmacy

    override fun getProviderEntries() = providerEntries

    override fun getProviderProxy() = providerProxy

    override fun getSchedule() = schedule

    override fun getShippingAddress() = shippingAddress

    /**
     * These getter-only properties return the backing lists themselves, so a subclass can read or
     * change their contents, but changes made after the first triage build do not reach the cached
     * list.
     */
    protected val triageAnswerTexts
        get() = triageAnswers

    protected val triageQuestionTexts
        get() = triageQuestions

    override fun getVisitCost() = visitCost

    /**
     * This is not part of the VisitSummary interface, so only callers holding this class can get
     * the engagement id.
     */
    fun getEngagementId() = engagementId

    companion object {

        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitSummaryImpl::class.java)

        /**
         * Uses the interface's name rather than this class's, so triage warnings carry the same
         * tag whichever subclass logs them.
         */
        protected val className: String = VisitSummary::class.java.name
    }

}
