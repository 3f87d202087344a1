/*
 * Reads the "visitConfigurations" key, not one named after the field, into a VisitContextImpl that
 * getEntity returns, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VisitContextImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitContextWrapper : ValueWrapper<VisitContextImpl>() {
    @SerializedName("visitConfigurations")
    @Expose
    private var visitContext: VisitContextImpl? = null
    override fun getEntity() = visitContext

    fun getVisitContext() = visitContext
}
