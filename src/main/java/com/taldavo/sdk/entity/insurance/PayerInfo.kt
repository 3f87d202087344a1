package com.taldavo.sdk.entity.insurance

import com.taldavo.sdk.entity.SDKEntity

/**
 * Additional information that may be needed when the consumer subscribes to an offered `HealthPlan`.
 */
interface PayerInfo : SDKEntity {

    /**
     * Gets the format of the consumer's subscription ID.
     * @return the format of the consumer's subscription ID.
     */
    fun getSubscriberIdPattern(): String

    /**
     * Gets the message to be displayed about the consumer's subscription ID, if new `Subscription`
     * input validation fails.
     * @return the message to be displayed about the consumer's subscription, if new `Subscription` input validation fails.
     */
    fun getSubscriberIdPatternMsgKey(): String

    /**
     * Gets whether or not the `Subscription` should be asked if it belongs to a primary subscriber.
     * @return true if the `Subscription` should ask if it belongs to a primary subscriber, otherwise false.
     */
    fun isShowPrimarySubscriberQuestion(): Boolean

    /**
     * Would charging the consumer be fruitful if they are associated with this payer, or is the payer always covering the cost of
     * encounters?
     * @return True if the payer will always cover the cost of encounters, otherwise false.
     */
    fun isSuppressCharge(): Boolean
}
