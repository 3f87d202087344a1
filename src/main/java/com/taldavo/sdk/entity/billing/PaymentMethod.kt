package com.taldavo.sdk.entity.billing

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents a payment.
 */
interface PaymentMethod : SDKEntity {

    /**
     * Returns the name associated with this payment method's billing.
     *
     * @return The billing name used for this payment method.
     */
    val billingName: String?

    /**
     * @return The billing address of this payment method.
     */
    val billingAddress: Address?

    /**
     * Returns the last digits of this payment method. This value may be null and the getType()
     * of this PaymentMethod object denotes if this value pertains for this payment method.
     *
     * @return The last digits of this payment method, if [type] returns "CC".
     * Returns null for "EPAY"
     */
    val lastDigits: String?

    /**
     * Returns the type of this payment method.
     *
     * @return The type of this payment method.
     */
    val type: String?
    /**
     * Returns the credit card's expiration month
     *
     * @return The month the credit card expires.
     */
    val expirationMonth: Int

    /**
     * Returns the credit card's expiration year
     *
     * @return The year the credit card expires
     */
    val expirationYear: Int

    /**
     * Identifies the credit card as expired or not.
     *
     * @return `true` if the credit card is expired, `false` otherwise
     */
    val isExpired: Boolean
}
