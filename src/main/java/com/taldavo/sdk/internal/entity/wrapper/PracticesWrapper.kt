/*
 * Returns from getEntity the full practice list that Gson reads from the "practices" key, the key
 * PracticeSearchResultsWrapper reads as practice info instead.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.practice.PracticeImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PracticesWrapper : ValueWrapper<List<PracticeImpl>>() {
    @SerializedName("practices")
    @Expose
    private var practices: List<PracticeImpl>? = null
    override fun getEntity() = practices
}
