/*
 * Holds one page of visit report search results, using the base page result class for paging with
 * the visit report request and item types, and exposing them through the public result interface.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.VisitReportSearchResult
import com.taldavo.sdk.entity.visit.VisitReport
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.visit.VisitReportImpl

/**
 * Implementation of [VisitReportSearchResult].
 */
class VisitReportSearchResultResultImpl :
    BasePageResultImpl<VisitReportSearchRequestImpl, VisitReportImpl>(), VisitReportSearchResult {
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitReportSearchResultResultImpl::class.java)
    }

    /**
     * Returns the base class's page items typed as the public interface, without copying the list.
     */
    override val searchItems: List<VisitReport>
        get() = getPageItems() as List<VisitReport>
}
