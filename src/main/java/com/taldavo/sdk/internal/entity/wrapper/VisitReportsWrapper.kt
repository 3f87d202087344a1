/*
 * Reads the "visitReports" array into VisitReportImpl objects for getEntity, or null when the
 * response has no such key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VisitReportImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitReportsWrapper : ValueWrapper<List<VisitReportImpl>>() {
    @SerializedName("visitReports")
    @Expose
    private var visitReports: List<VisitReportImpl>? = null
    override fun getEntity() = visitReports
}
