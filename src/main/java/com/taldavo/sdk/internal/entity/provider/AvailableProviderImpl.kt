/*
 * Pairs one provider's summary with the appointment times it has free, both parsed from JSON.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.AvailableProvider
import com.taldavo.sdk.entity.provider.ProviderInfo
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class AvailableProviderImpl : AbsIdEntity(), AvailableProvider {
    @Expose
    override val providerInfo: ProviderInfoImpl = ProviderInfoImpl()

    /**
     * Defaults to an empty list, so an empty list and a missing key look the same to callers.
     */
    @Expose
    override var availableAppointmentTimeSlots: List<Date> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AvailableProviderImpl::class.java)
    }
}
