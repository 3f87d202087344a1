/*
 * Extends the visit summary with the report details of VisitReportDetail: ratings, billing
 * address, coupon, transfer source, title, chat report, payment and the accepted disclaimers and
 * summary topics. Every field is a Gson-mapped property with a default, so an object built without
 * JSON reads as empty rather than failing. CREATOR lets Android rebuild it from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.pharmacy.Pharmacy
import com.taldavo.sdk.entity.provider.ProviderInfo
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.entity.visit.ChatReport
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
import com.taldavo.sdk.entity.visit.Intake
import com.taldavo.sdk.entity.visit.ProviderEntries
import com.taldavo.sdk.entity.visit.StateFormularyRestriction
import com.taldavo.sdk.entity.visit.Topic
import com.taldavo.sdk.entity.visit.TriageQuestion
import com.taldavo.sdk.entity.visit.VisitCost
import com.taldavo.sdk.entity.visit.VisitReportDetail
import com.taldavo.sdk.entity.visit.VisitSchedule
import com.taldavo.sdk.entity.visit.VisitSummary
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.internal.entity.StateImpl
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerInfoImpl
import com.taldavo.sdk.internal.entity.pharmacy.PharmacyImpl
import com.taldavo.sdk.internal.entity.provider.ProviderInfoImpl
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl

class VisitReportDetailImpl : VisitSummaryImpl(), VisitReportDetail {
    /**
     * Both ratings default to 0, as paymentAmount defaults to 0.0, when the JSON omits them, so 0
     * cannot be told apart from an absent value.
     */
    @Expose
    override var visitRating: Int = 0

    @Expose
    override var providerRating: Int = 0

    /**
     * The nested objects start as fresh empty instances rather than null, so callers reading
     * consumerBillingAddress, transferredFromSpecialty or chatReport get an empty AddressImpl,
     * ProviderTypeImpl or ChatReportImpl when nothing else was assigned.
     */
    @Expose
    override val consumerBillingAddress: AddressImpl = AddressImpl()

    @Expose
    override var couponCode: String? = null

    @Expose
    override var transferredFromProviderName: String? = null

    @Expose
    override val transferredFromSpecialty: ProviderTypeImpl = ProviderTypeImpl()

    @Expose
    override var transferNote: String? = null

    @Expose
    override var title: String? = null

    @Expose
    override val chatReport: ChatReportImpl = ChatReportImpl()

    @Expose
    override var paymentType: String? = null

    @Expose
    override var paymentAmount: Double = 0.0

    /**
     * Both lists start as Kotlin's empty read-only list; consumerSummaryTopics is a val, so only
     * deserialization replaces it.
     */
    @Expose
    override var acceptedDisclaimers: List<String> = emptyList()

    @Expose
    override val consumerSummaryTopics: List<TopicImpl> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitReportDetailImpl::class.java)
    }
}
