/*
 * Reads the "visit" object of a response into a VisitImpl returned by getEntity, or null when
 * absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VisitImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitWrapper : ValueWrapper<VisitImpl>() {
    @SerializedName("visit")
    @Expose
    private var visit: VisitImpl? = null
    override fun getEntity() = visit

    fun getVisit() = visit
}
