/*
 * Categories and practices from one response, held as CategoryImpl and PracticeImpl lists that
 * Gson can build. Both are read-only and null unless the JSON includes them, and identity comes
 * from AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.PracticesCategories
import com.taldavo.sdk.entity.practice.Category
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.internal.entity.practice.CategoryImpl
import com.taldavo.sdk.internal.entity.practice.PracticeImpl

class PracticesCategoriesImpl : AbsIdEntity(), PracticesCategories {
    @Expose
    override val categories: List<CategoryImpl>? = null

    @Expose
    override val practices: List<PracticeImpl>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticesCategoriesImpl::class.java)
    }
}
