/*
 * Bundles two nullable lists, categories and practices, into one parcelable entity.
 */
package com.taldavo.sdk.entity

import com.taldavo.sdk.entity.practice.Category
import com.taldavo.sdk.entity.practice.Practice

interface PracticesCategories : SDKEntity {

    val categories: List<Category>?

    val practices: List<Practice>?
}
