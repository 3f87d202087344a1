/*
 * One page of visit reports, paged through VisitReportSearchRequest values.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.visit.VisitReport

/**
 * A [VisitReportSearchResult].
 */
interface VisitReportSearchResult : BasePageResult<VisitReportSearchRequest, VisitReport> {
    override val searchItems: List<VisitReport>
}
