/*
 * Reads the generic "list" array into VisitImpl objects; getEntity returns the list, or null if
 * the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VisitImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitListWrapper : ValueWrapper<List<VisitImpl>>() {
    @SerializedName("list")
    @Expose
    private var visitList: List<VisitImpl>? = null
    override fun getEntity() = visitList
}
