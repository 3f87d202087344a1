/*
 * Address whose country and state are held as CountryImpl and StateImpl, so Gson can build them
 * from the JSON keys country and state.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.State

class AddressImpl : AbsIdEntity(), Address {
    @Expose
    override var address1: String? = null

    @Expose
    override var address2: String? = null

    @Expose
    override var city: String? = null

    @Expose
    @SerializedName("country")
    private var _country: CountryImpl? = null
    /**
     * Both this setter and the state setter cast the interface value, so a Country or State of
     * another implementation throws ClassCastException. Null is accepted and clears the field.
     */
    override var country: Country?
        get() = _country
        set(value) { _country = value as CountryImpl? }

    @Expose
    @SerializedName("state")
    private var _state: StateImpl? = null
    override var state: State?
        get() = _state
        set(value) { _state = value as StateImpl? }

    @Expose
    override var zipCode: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AddressImpl::class.java)
    }
}
