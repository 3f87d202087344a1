/*
 * Gson reads the "address" key of a response into this wrapper, and getEntity returns that
 * AddressImpl, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.AddressImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AddressWrapper : ValueWrapper<AddressImpl>() {
    @SerializedName("address")
    @Expose
    private var address: AddressImpl? = null
    override fun getEntity() = address
}
