package com.taldavo.sdk.entity.insurance

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * A plan that can be used to insure a consumer, bill or both
 */
interface HealthPlan : NamedSDKEntity {

    /**
     * Additional information needed when creating an insurance subscription for a consumer
     * @return pertinent information needed to insure a consumer under this plan
     */
    fun getPayerInfo(): PayerInfo

    /**
     * Returns additional information about this Health Plan.
     * @return additional information about this Health Plan.
     */
    fun getQualifier(): String?

    /**
     * Indicates whether or not this Health Plan has a card image.
     * @return true if this plan has a card image, otherwise false.
     */
    fun hasCardImage(): Boolean

    /**
     * Whether or not this plan is feed controlled.
     * @return true if this plan is feed controlled, otherwise false.
     */
    fun isFeedControlled(): Boolean

    /**
     * Whether or not this plan may be associated with additional identification such as a subscriber suffix
     * @return true if this plan uses a subscriber suffix, otherwise false.
     */
    fun isUsesSuffix(): Boolean
}
