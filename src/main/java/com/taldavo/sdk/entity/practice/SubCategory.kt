/*
 * Gives a subcategory's name and practice count, as held in Category.subCategories.
 */
package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.SDKEntity

/**
 * List of sub-categories for PCP, NTN  or any specialty provider [Practice]s
 *
 */
interface SubCategory : SDKEntity {
    val name: String
    val practiceCount: Int
}
