package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.State

/**
 * An individual using the American Well SDK as part of a partner health ecosystem, providing
 * identifying information, location, and other details.
 */
interface ConsumerInfo : Account {

    /**
     * The email address of the consumer.
     *
     * @return the email address
     */
    val email: String?

    /**
     * The date of birth of the consumer.
     *
     * @return the date of birth.
     */
    val dob: SDKLocalDate

    /**
     * The physical address of the consumer.
     *
     * @return the consumer's physical address
     */
    val address: Address?

    /**
     * The state in which the consumer is presently located. This field - unlike most - is not
     * updated by the SDK automatically; it must be updated by the consumer. Systems configure
     * a whitelist underlying the SDK so that we know which of these values to consider valid
     * for an individual.
     *
     * @return the state where the consumer is physically located
     */
    val currentLocationState: State?

    /**
     * The brandings associated with this consumer. To make an update, use
     * [BaseConsumerUpdate.addBrandings]
     * or [BaseConsumerUpdate.addBranding].
     *
     * @return a [List] of [brandings] associated with a consumer
     */
    val brandings: List<String>

    /**
     * The type of consumer.
     *
     * @see ConsumerType
     */
    val consumerType: String?
}
