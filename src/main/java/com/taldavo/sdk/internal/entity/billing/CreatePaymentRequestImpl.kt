/*
 * Collects card and billing-address details for a new payment method, along with the link that the
 * request is sent to. The constructor chosen decides where paymentLink comes from: the consumer's
 * own "payment" link, or the "payment" link of the visit's payment entity. setAddress flattens an
 * Address into five plain fields, keeping only the codes of the state and country.
 */
package com.taldavo.sdk.internal.entity.billing

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.visit.VisitImpl
import com.taldavo.sdk.internal.entity.RestLink
import com.taldavo.sdk.entity.visit.Visit
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.billing.CreatePaymentRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class CreatePaymentRequestImpl() : AbsSDKEntity(), CreatePaymentRequest {

    /** The link that updates the payment method of the consumer or visit the request was made for. */
    var paymentLink: RestLink? = null

    /**
     * The cast requires the consumer to be an AbsSDKEntity; any other Consumer implementation
     * throws ClassCastException here.
     */
    constructor(consumer: Consumer) : this() {
        paymentLink = (consumer as AbsSDKEntity).getLink("payment")
    }

    constructor(visit: Visit) : this() {
        // The visit must be a VisitImpl. If it has no payment entity, the safe call leaves
        // paymentLink null.
        paymentLink = (visit as VisitImpl).getPaymentEntity()?.getLink("payment")
    }

    @Expose
    override var nameOnCard: String? = null

    @Expose
    override var creditCardNumber: String? = null

    @Expose
    override var creditCardSecCode: String? = null

    /**
     * An unset expiry month or year stays 0 rather than null.
     */
    @Expose
    override var creditCardMonth: Int = 0

    @Expose
    override var creditCardYear: Int = 0

    @Expose
    override var creditCardZip: String? = null

    @Expose
    override var address1: String? = null

    @Expose
    override var address2: String? = null

    @Expose
    override var city: String? = null

    @Expose
    override var state: String? = null

    @Expose
    override var countryCode: String? = null

    /**
     * Overwrites all five address fields every time, so an address with no second line or no state
     * clears any earlier value. For example, a null state gives state = null.
     */
    override fun setAddress(address: Address) {
        address1 = address.address1
        address2 = address.address2
        city = address.city
        state = address.state?.code
        countryCode = address.country?.code
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(CreatePaymentRequestImpl::class.java)
    }
}
