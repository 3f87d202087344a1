/*
 * Represents a practice category with its title and the subcategories under it, filled from JSON.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.practice.Category
import com.taldavo.sdk.entity.practice.SubCategory
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class CategoryImpl : AbsIdEntity(), Category {
    /**
     * Defaults to an empty list, so iteration works even when the key is missing.
     */
    @Expose
    override val subCategories: List<SubCategoryImpl> = emptyList()

    @Expose
    override var title: String = ""

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(CategoryImpl::class.java)
    }
}
