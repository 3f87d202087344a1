package com.taldavo.sdk.entity.billing

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Represents a credit card type supported by an ecosystem.
 */
interface CreditCardType : NamedSDKEntity {

    /** The credit card type. */
    val type: String?

    /** A regex pattern that can be used to evaluate a credit card against to determine if
     * it matches this type.
     */
    val regex: String?

    /** The length of the CVV number specified for this type of credit card. */
    val cvvLength: Int
}
