package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.provider.ProviderType

/**
 * Entity defines detailed report information about a Visit.
 */
interface VisitReportDetail : VisitSummary {

    /**
     * Returns the rating of the visit by the consumer
     */
    val visitRating: Int

    /**
     * Returns the rating of the provider rating the consumer
     */
    val providerRating: Int

    /**
     * Returns the consumer billing [Address]
     */
    val consumerBillingAddress: Address

    /**
     * Returns the associated visit coupon code
     */
    val couponCode: String?

    /**
     * Returns the transferred provider name
     */
    val transferredFromProviderName: String?

    /**
     * Return the transferred provider type
     */
    val transferredFromSpecialty: ProviderType

    /**
     * Returns the transfer note
     */
    val transferNote: String?

    /**
     * Return the visit/appt title
     */
    val title: String?

    /**
     * Returns the [ChatReport] details if one exists
     */
    val chatReport: ChatReport

    /**
     * Returns the payment method type, if any
     */
    val paymentType: String?

    /**
     * Returns the payment amount
     */
    val paymentAmount: Double

    /**
     * Returns the list of disclaimers accepted
     */
    val acceptedDisclaimers: List<String>

    /**
     * Returns the list of consumer summary topics for the visit
     */
    val consumerSummaryTopics: List<Topic>
}
