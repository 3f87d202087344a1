package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.SDKEntity

import java.util.Date

/**
 * A [List] of [AvailableProvider] for a given [Date].
 *
 */
interface AvailableProviders : SDKEntity {

    /**
     * Get the [List] of [AvailableProvider]
     */
    val availableProviders: List<AvailableProvider>

    /**
     * Get the [Date] that this search represents.
     */
    val date: Date
}
