/*
 * Returns from getEntity the practice info list that Gson reads from the "practices" key, while
 * PracticesWrapper reads that same key into full practice objects.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.practice.PracticeInfoImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PracticeSearchResultsWrapper : ValueWrapper<List<PracticeInfoImpl>>() {
    @SerializedName("practices")
    @Expose
    private var practices: List<PracticeInfoImpl>? = null
    override fun getEntity() = practices
}
