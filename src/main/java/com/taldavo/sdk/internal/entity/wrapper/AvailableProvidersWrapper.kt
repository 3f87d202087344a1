/*
 * Unwraps the "availableProviders" key of a JSON response: Gson fills the private field, and
 * getEntity returns it, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.provider.AvailableProvidersImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AvailableProvidersWrapper : ValueWrapper<AvailableProvidersImpl>() {
    @SerializedName("availableProviders")
    @Expose
    private var availableProviders: AvailableProvidersImpl? = null
    override fun getEntity() = availableProviders
}
