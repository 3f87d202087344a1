/*
 * Holds a subcategory's name and the number of practices in it, as parsed from JSON.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.practice.SubCategory
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class SubCategoryImpl : AbsIdEntity(), SubCategory {
    @Expose
    override var name: String = ""

    /**
     * Stays 0 when the JSON has no practiceCount.
     */
    @Expose
    override var practiceCount: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SubCategoryImpl::class.java)
    }
}
