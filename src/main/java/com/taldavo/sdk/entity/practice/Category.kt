package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.SDKEntity

/**
 * Categories of provider [Practice]s like PCP, NTN, & specialty.
 *
 */
interface Category : SDKEntity {

    /**
     * Get the list of [SubCategory] of this [Category].
     */
    val subCategories: List<SubCategory>

    /**
     * Get the display name of this category.
     */
    val title: String
}
