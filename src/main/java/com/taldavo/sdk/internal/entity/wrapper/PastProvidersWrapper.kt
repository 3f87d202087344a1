/*
 * Returns from getEntity the provider list that Gson reads from the "providers" key, which is the
 * same key and element type ProviderInfosWrapper reads.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.provider.ProviderInfoImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PastProvidersWrapper : ValueWrapper<List<ProviderInfoImpl>>() {
    @SerializedName("providers")
    @Expose
    private var providers: List<ProviderInfoImpl>? = null
    override fun getEntity() = providers
}
