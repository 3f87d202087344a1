/*
 * Holds a visit's cost as Gson-mapped fields: expected copay, extension cost, deferred-billing and
 * payment texts, applied and proposed coupon codes, and eligibility-check results. Two private
 * flags are readable only through canApplyCouponCode() and hasCostChangedWithVisitTransfer(), so
 * callers cannot change them.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKError
import com.taldavo.sdk.entity.SDKResponseSuggestion
import com.taldavo.sdk.entity.visit.VisitCost
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.SDKErrorImpl
import com.taldavo.sdk.internal.entity.SDKResponseSuggestionImpl

class VisitCostImpl : AbsIdEntity(), VisitCost {
    @Expose
    override var expectedConsumerCopayCost: Double = 0.0

    @Expose
    override var isDeferredBillingInEffect: Boolean = false

    @Expose
    override var isFree: Boolean = false

    @Expose
    override var deferredBillingText: String? = null

    @Expose
    override var deferredBillingWrapUpText: String? = null

    @Expose
    override var paymentMessage: String? = null

    @Expose
    override var extensionCost: Double = 0.0

    @Expose
    override var couponCode: String? = null

    /**
     * Separate from couponCode and from VisitContextImpl's proposedCouponCode; nothing here copies
     * one into another.
     */
    @Expose
    override var proposedCouponCode: String? = null

    @Expose
    override var eligibilityExceptionReason: String? = null

    /**
     * The error and suggestion objects are null when absent, while the request status and error
     * strings are held in separate fields.
     */
    @Expose
    override val eligibilityError: SDKErrorImpl? = null

    @Expose
    override var eligibilityRequestStatus: String? = null

    @Expose
    override var eligibilityRequestError: String? = null

    @Expose
    override val eligibilityRequestErrorSuggestion: SDKResponseSuggestionImpl? = null

    override fun canApplyCouponCode(): Boolean = canApplyCouponCode

    @Expose
    private var canApplyCouponCode: Boolean = false

    override fun hasCostChangedWithVisitTransfer(): Boolean = costChangedWithVisitTransfer

    @Expose
    private var costChangedWithVisitTransfer: Boolean = false

    /**
     * Not an override, so it is reachable only through this Impl type.
     */
    @Expose
    var costCalculationStatus: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitCostImpl::class.java)
    }
}
