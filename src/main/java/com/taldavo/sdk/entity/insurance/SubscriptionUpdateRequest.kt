package com.taldavo.sdk.entity.insurance

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.visit.VisitContext

/**
 * Used to update a `Subscription` object for a given consumer.
 */
interface SubscriptionUpdateRequest : SDKEntity {

    /**
     * Returns the associated consumer.
     * @return the associated consumer.
     */
    fun getConsumer(): Consumer?

    /**
     * Returns whether or not eligibility checks should be ignored.
     * @return whether or not eligibility checks should be ignored.
     */
    fun getIgnoreEligibilityChecks(): Boolean

    /**
     * Returns whether or not eligibility checks should be ignored.
     * @return whether or not eligibility checks should be ignored.
     */
    fun ignoreEligibilityChecks(): Boolean

    /**
     * Sets whether or not eligibility checks should be ignored.
     * @param ignoreEligibilityChecks a boolean whether or not eligibility checks should be ignored.
     */
    fun setIgnoreEligibilityChecks(ignoreEligibilityChecks: Boolean)

    /**
     * Returns the new `Subscription` object that will be associated with the `Consumer`.
     * @return the new `Subscription` object that will be associated with the `Consumer`.
     */
    fun getSubscription(): Subscription?

    /**
     * Returns the current `VisitContext` that the consumer is associated to, if any.
     * @return the current `VisitContext` that the consumer is associated to, if any.
     */
    fun getVisitContext(): VisitContext?
}
