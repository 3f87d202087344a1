/*
 * Read-only cost snapshot for a visit, reached through Visit.visitCost and VisitSummary.visitCost.
 * It holds the copay and extension cost as Doubles, the deferred billing texts, the applied and
 * proposed coupon codes, and the outcome of the eligibility request as a status, an error string,
 * an SDKError and a suggestion. There are no setters, so changes such as a proposed coupon show up
 * only through the values the implementation returns.
 */
package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKError
import com.taldavo.sdk.entity.SDKResponseSuggestion

/**
 * The list of cost-related entity delegates representing the information about the costs associated with a given visit
 */
interface VisitCost : SDKEntity {

    /**
     * The expected copay cost for the consumer
     */
    val expectedConsumerCopayCost: Double

    /**
     * Indicates whether deferred billing is in effect
     */
    val isDeferredBillingInEffect: Boolean
    /**
     * Declared apart from expectedConsumerCopayCost, and the interface does not define it as a
     * copay equal to 0.0, so read this flag instead of comparing the Double.
     */
    val isFree: Boolean

    /**
     * The deferred billing text
     */
    val deferredBillingText: String?

    /**
     * The deferred billing wrap-up text
     */
    val deferredBillingWrapUpText: String?

    /**
     * A message indicating payment for the visit.
     */
    val paymentMessage: String?

    /**
     * The cost of a visit extension
     */
    val extensionCost: Double

    /**
     * The coupon code applied to this visit, if any.
     */
    val couponCode: String?

    /**
     * The coupon code proposed for this visit, if any. If not null, indicates that a coupon code
     * has been proposed via [SDKVisitManager.applyCouponCode].
     */
    val proposedCouponCode: String?

    /**
     * Can coupon codes be used with this visit?
     */
    fun canApplyCouponCode(): Boolean

    /**
     * Indicates that visit cost changed after the visit transfer.
     */
    fun hasCostChangedWithVisitTransfer(): Boolean

    /**
     * Details filled out by client if there was an error thrown by eligibility client.
     */
    val eligibilityExceptionReason: String?

    /**
     * Return error from eligibility requester.
     */
    val eligibilityError: SDKError?

    /**
     * Request Status from eligibility requester
     */
    val eligibilityRequestStatus: String?

    /**
     * Error string from eligibility requester
     */
    val eligibilityRequestError: String?

    /**
     * Suggested change to resolve error from eligibility requester
     */
    val eligibilityRequestErrorSuggestion: SDKResponseSuggestion?
}
