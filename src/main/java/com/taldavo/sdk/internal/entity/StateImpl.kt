/*
 * State with a name, a code, a country, and whether it is supported for the current location. code
 * starts empty, the flag starts false, and country has no setter and starts as a blank
 * CountryImpl, so an omitted country is not null.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.State

class StateImpl : AbsIdEntity(), State {
    @Expose
    override var name: String? = null

    @Expose
    override var code: String = ""

    @Expose
    override var isSupportedForCurrentLocation: Boolean = false

    @Expose
    override val country: CountryImpl = CountryImpl()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(StateImpl::class.java)
    }
}
