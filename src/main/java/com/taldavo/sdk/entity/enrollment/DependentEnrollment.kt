package com.taldavo.sdk.entity.enrollment

import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.DependentUpdate

/**
 * Class to create a new dependent.
 */
interface DependentEnrollment : DependentUpdate {

    /**
     * The consumer that is a parent of the dependent.
     *
     * @return The parent of the dependent.
     */
    fun getParent(): Consumer?

    /**
     * Indicates whether or not the dependent check should be performed.
     *
     * `true` if the dependent check should be performed; `false` otherwise.
     */
    var performDependentCheck: Boolean

    /**
     * (OPTIONAL) The proxy provider's ID. Indicates that the provider should have exclusive access to the dependent's account for a
     * specified period of time.
     */
    var providerId: String
}
