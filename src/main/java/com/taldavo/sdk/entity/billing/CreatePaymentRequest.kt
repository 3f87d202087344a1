package com.taldavo.sdk.entity.billing

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents the [SDKEntity] used to create a new payment method.
 */
interface CreatePaymentRequest : SDKEntity {

    /**
     * Gets or sets the billing name associated with the payment method
     */
    var nameOnCard: String?

    /**
     * Gets or sets the credit card number.
     */
    var creditCardNumber: String?

    /**
     * Gets or sets the credit card's security code.
     */
    var creditCardSecCode: String?

    /**
     * Gets or sets the credit card's expiration month (1-12).
     */
    var creditCardMonth: Int

    /**
     * Gets or sets the credit card's expiration year.
     */
    var creditCardYear: Int

    /**
     * Gets or sets the credit card's zip code.
     */
    var creditCardZip: String?

    /**
     * Gets the first line of the credit card's address.
     */
    val address1: String?

    val address2: String?

    val city: String?

    val state: String?

    val countryCode: String?

    /**
     * Sets the credit card's address.
     *
     * @param address The payment method's [Address]
     */
    fun setAddress(address: Address)
}
