/*
 * Holds the practices-and-categories object that Gson reads from the "practicesCategories" key and
 * returns it from getEntity, or null when that key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.PracticesCategoriesImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PracticesCategoriesWrapper : ValueWrapper<PracticesCategoriesImpl>() {
    @SerializedName("practicesCategories")
    @Expose
    private var practicesCategories: PracticesCategoriesImpl? = null
    override fun getEntity() = practicesCategories
}
