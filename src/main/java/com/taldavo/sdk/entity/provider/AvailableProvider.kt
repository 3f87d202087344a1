package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.SDKEntity

import java.util.Date

/**
 * [ProviderInfo] and [List] of [Date]s that have at least one available time slot.
 *
 */
interface AvailableProvider : SDKEntity {

    /**
     * Get the [ProviderInfo] of this [AvailableProvider].
     */
    val providerInfo: ProviderInfo

    /**
     * Get the [List] of available appointments for this [ProviderInfo].
     */
    val availableAppointmentTimeSlots: List<Date>
}
