package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.SDKEntity

/**
 * A container for cost and currency data associated with a [ProviderInfo].
 *
 */
interface EstimatedVisitCost : SDKEntity {

    /**
     * Cost of visit until extension
     */
    val cost: Double

    /**
     * Cost of visit for extension
     */
    val extensionCost: Double

    /**
     * Formatted cost
     */
    val formattedCost: String?

    /**
     * Formatted Cost of the First Extension of the Visit
     */
    val formattedExtensionCost: String

    /**
     * Get the currency code string
     */
    val currencyCode: String?

    /**
     * Indicates if deferred billing is enabled for this [ProviderInfo]
     */
    val isDeferredBillingSupported: Boolean
}
