package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents the type of Provider search to employ. The label could be presented to the user for selection.
 *
 */
interface ProviderSearchType : SDKEntity {

    /**
     * Get human-readable label for this type of Provider search filter.
     * @return human-readable [String] label.
     */
    val label: String?

    /**
     * @return [ProviderSearchTypeValue] for this search type.
     */
    val value: String?
}
