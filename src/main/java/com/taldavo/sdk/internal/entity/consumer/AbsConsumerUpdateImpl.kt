/*
 * Adds the contact, credential, address, locale and time-zone fields that sit on top of
 * BaseConsumerUpdateImpl's identity fields. Address, state and country are each stored in a
 * private field typed as the concrete implementation. That field keeps the JSON key through
 * @SerializedName, while the public property exposes the interface type.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.consumer.AbsConsumerUpdate
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.internal.entity.CountryImpl
import com.taldavo.sdk.internal.entity.StateImpl
import java.util.Locale
import java.util.TimeZone

/**
 * The contact, address and locale fields that a consumer's enrollment and update share.
 */
abstract class AbsConsumerUpdateImpl : BaseConsumerUpdateImpl(), AbsConsumerUpdate {
    @Expose
    override var consumerAuthKey: String? = null

    @Expose
    override var password: String? = null

    @Expose
    override var email: String? = null

    @Expose
    override var phone: String? = null

    @Expose
    override var patientMrnId: String? = null

    @Expose
    @SerializedName("address")
    private var _address: AddressImpl? = null
    /**
     * The setter casts its argument. Null is accepted, but any Address that is not an AddressImpl
     * throws ClassCastException.
     */
    override var address: Address?
        get() = _address
        set(value) { _address = value as AddressImpl? }

    @Expose
    @SerializedName("currentLocationState")
    private var _currentLocationState: StateImpl? = null
    /**
     * Same pattern as address: null passes, and a State that is not a StateImpl fails the cast.
     */
    override var currentLocationState: State?
        get() = _currentLocationState
        set(value) { _currentLocationState = value as StateImpl? }

    @Expose
    @SerializedName("currentLocationCountry")
    private var _currentLocationCountry: CountryImpl? = null
    /**
     * Same pattern: null passes, and a Country that is not a CountryImpl fails the cast.
     */
    override var currentLocationCountry: Country?
        get() = _currentLocationCountry
        set(value) { _currentLocationCountry = value as CountryImpl? }

    @Expose
    override var timeZone: TimeZone? = null

    @Expose
    override var preferredLocale: Locale? = null
}
