/*
 * Describes one accepted card type as an id-bearing, parcelable entity. It carries a display name,
 * a type, a validation pattern and the expected security-code length, all read from JSON.
 */
package com.taldavo.sdk.internal.entity.billing

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.billing.CreditCardType
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class CreditCardTypeImpl : AbsIdEntity(), CreditCardType {
    @Expose
    override var name: String? = null

    @Expose
    override var type: String? = null

    @Expose
    override var regex: String? = null

    /**
     * Stays 0 when the JSON omits it.
     */
    @Expose
    override var cvvLength: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(CreditCardTypeImpl::class.java)
    }
}
