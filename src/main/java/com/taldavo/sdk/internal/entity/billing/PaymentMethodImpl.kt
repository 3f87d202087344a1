/*
 * Read-only view of a consumer's stored payment method, filled from JSON and parcelable. It holds
 * the billing name, the concrete AddressImpl billing address, the last card digits, the type, the
 * expiry month and year, and an expired flag.
 */
package com.taldavo.sdk.internal.entity.billing

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.billing.PaymentMethod
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AddressImpl

class PaymentMethodImpl : AbsIdEntity(), PaymentMethod {
    @Expose
    override var billingName: String? = null

    /**
     * Declared val and starting at null; nothing in this class assigns it, so any value must come
     * from deserialization.
     */
    @Expose
    override val billingAddress: AddressImpl? = null

    @Expose
    override var lastDigits: String? = null

    @Expose
    override var type: String? = null

    @Expose
    override var expirationMonth: Int = 0

    @Expose
    override var expirationYear: Int = 0

    /**
     * Taken as delivered by the server; this class never works it out from expirationMonth and
     * expirationYear.
     */
    @Expose
    override var isExpired: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PaymentMethodImpl::class.java)
    }
}
