/*
 * Reads the "visitReportData" object into a VisitReportDetailImpl returned by getEntity, or null
 * when the key is absent from the response.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VisitReportDetailImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitReportDetailWrapper : ValueWrapper<VisitReportDetailImpl>() {
    @SerializedName("visitReportData")
    @Expose
    private var visitReportDetail: VisitReportDetailImpl? = null
    override fun getEntity() = visitReportDetail
}
