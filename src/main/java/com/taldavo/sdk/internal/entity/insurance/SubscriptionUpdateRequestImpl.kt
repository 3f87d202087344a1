/*
 * Builds the body for updating a consumer's insurance subscription: the consumer, its
 * subscription, whether eligibility checks are skipped and an optional visit context. The
 * no-argument constructor leaves every field at its default, and the other two fill the fields
 * from a consumer.
 */
package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.insurance.Subscription
import com.taldavo.sdk.entity.insurance.SubscriptionUpdateRequest
import com.taldavo.sdk.entity.visit.VisitContext
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.visit.VisitContextImpl

class SubscriptionUpdateRequestImpl() : AbsSDKEntity(), SubscriptionUpdateRequest {

    /**
     * These assignments run after the property initializers below, which execute inside this(), so
     * the null defaults don't overwrite them. The consumer must be a ConsumerImpl or the cast
     * throws. Its existing subscription is used when non-null; otherwise a new empty
     * SubscriptionImpl is used.
     */
    constructor(consumer: Consumer, ignoreEligibilityChecks: Boolean) : this() {
        _consumer = consumer as ConsumerImpl
        _ignoreEligibilityChecks = ignoreEligibilityChecks
        _subscription = consumer.subscription ?: SubscriptionImpl()
    }

    /**
     * Always sets the ignore flag to false. A null visitContext stays null, and a non-null one
     * must be a VisitContextImpl.
     */
    constructor(consumer: Consumer, visitContext: VisitContext?) : this(consumer, false) {
        _visitContext = visitContext as VisitContextImpl?
    }

    @Expose
    @SerializedName("consumer")
    private var _consumer: ConsumerImpl? = null

    @Expose
    @SerializedName("ignoreEligibilityChecks")
    private var _ignoreEligibilityChecks: Boolean = false

    @Expose
    @SerializedName("subscription")
    private var _subscription: SubscriptionImpl? = null

    @Expose
    @SerializedName("visitContext")
    private var _visitContext: VisitContextImpl? = null

    override fun getConsumer(): Consumer? = _consumer

    override fun getIgnoreEligibilityChecks(): Boolean = _ignoreEligibilityChecks

    override fun setIgnoreEligibilityChecks(ignoreEligibilityChecks: Boolean) {
        _ignoreEligibilityChecks = ignoreEligibilityChecks
    }

    override fun getSubscription(): Subscription? = _subscription

    override fun getVisitContext(): VisitContext? = _visitContext

    override fun ignoreEligibilityChecks(): Boolean = getIgnoreEligibilityChecks()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SubscriptionUpdateRequestImpl::class.java)
    }
}
