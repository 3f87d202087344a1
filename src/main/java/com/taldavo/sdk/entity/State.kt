package com.taldavo.sdk.entity

/**
 * A state/province in a given country.
 */
interface State : NamedSDKEntity {
    /**
     * The code representing the state.
     */
    val code: String

    /**
     * Whether the state is eligible for care.
     */
    val isSupportedForCurrentLocation: Boolean

    /**
     * The [Country] of which this is a state.
     */
    val country: Country
}
