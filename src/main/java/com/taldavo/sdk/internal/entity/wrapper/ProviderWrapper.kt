/*
 * Holds the full provider that Gson reads from the "provider" key of a response and returns it
 * from getEntity, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class ProviderWrapper : ValueWrapper<ProviderImpl>() {
    @SerializedName("provider")
    @Expose
    private var provider: ProviderImpl? = null
    override fun getEntity() = provider
}
