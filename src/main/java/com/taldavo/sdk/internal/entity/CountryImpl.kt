/*
 * Country with a name and code. states has no setter and starts as null, so only deserialization
 * fills it, and a country sent without states has none.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.State

class CountryImpl : AbsIdEntity(), Country {
    @Expose
    override var name: String? = null

    @Expose
    override var code: String? = null

    @Expose
    override val states: List<StateImpl>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(CountryImpl::class.java)
    }
}
