/*
 * Reads the "wrapUp" object into a VisitSummaryImpl; getEntity returns it as the VisitSummary type
 * declared on the base class, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.entity.visit.VisitSummary
import com.taldavo.sdk.internal.entity.visit.VisitSummaryImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitSummaryWrapper : ValueWrapper<VisitSummary>() {
    @SerializedName("wrapUp")
    @Expose
    private var visitSummary: VisitSummaryImpl? = null
    override fun getEntity() = visitSummary
}
