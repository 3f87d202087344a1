/*
 * Models a pharmacy as parsed from JSON: its address, raw and formatted phone and fax, email,
 * location, distance and active flag. Each property maps to the JSON key of the same name.
 */
package com.taldavo.sdk.internal.entity.pharmacy

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.pharmacy.Pharmacy
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AddressImpl

class PharmacyImpl : AbsIdEntity(), Pharmacy {
    @Expose
    override var name: String? = null

    @Expose
    override var type: String = ""

    /**
     * Starts as an empty AddressImpl, so address is non-null even when the JSON omits it.
     */
    @Expose
    override val address: AddressImpl = AddressImpl()

    @Expose
    override var formattedPhone: String = ""

    @Expose
    override var formattedFax: String = ""

    @Expose
    override var phone: String = ""

    @Expose
    override var fax: String = ""

    @Expose
    override var email: String = ""

    @Expose
    override var distance: Double = 0.0

    @Expose
    override var latitude: Float = 0f

    @Expose
    override var longitude: Float = 0f

    /**
     * The JSON key is isActive, because Gson uses the backing field name and Kotlin keeps the is
     * prefix.
     */
    @Expose
    override var isActive: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PharmacyImpl::class.java)
    }
}
