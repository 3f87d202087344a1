/*
 * Groups the available providers found for one date, parsed from JSON.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.AvailableProvider
import com.taldavo.sdk.entity.provider.AvailableProviders
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class AvailableProvidersImpl : AbsIdEntity(), AvailableProviders {
    @Expose
    override val availableProviders: List<AvailableProviderImpl> = emptyList()

    /**
     * Marked lateinit, so reading date before Gson has set it throws
     * UninitializedPropertyAccessException. A response without a date fails on first access.
     */
    @Expose
    override lateinit var date: Date

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AvailableProvidersImpl::class.java)
    }
}
