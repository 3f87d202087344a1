package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents the type of Practice search to employ. The label could be presented to the user for selection.
 *
 */
interface PracticeSearchType : SDKEntity {

    /**
     * Get human-readable label for this type of Practice search filter.
     * @return human-readable [String] label.
     */
    val label: String?

    /**
     * @return [PracticeSearchTypeValue] for this search type.
     */
    val type: String?
}
