package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.visit.Disposition

/**
 * [VisitSearchRequest] defines a request for a list of visits.
 * Returned by a [com.taldavo.sdk.interactor.visit.OnlineVisitManager.createVisitSearchRequest]. Send along to
 * [com.taldavo.sdk.interactor.visit.OnlineVisitManager.getVisitSearchPage] to get the page matching this request.
 */
interface VisitSearchRequest : SDKEntity {

    /**
     * [removeReconnectedVisits] Whether to remove reconnected visits as a result of
     * [com.taldavo.sdk.interactor.visit.OnlineVisitManager.recoverDisconnectedVisit] or not.
     */
    var removeReconnectedVisits: Boolean

    /**
     * [startDate] The target start date of the visits to be returned.
     */
    var startDate: SDKLocalDate?

    /**
     * [endDate] The target end date of the visits to be returned.
     */
    var endDate: SDKLocalDate?

    /**
     * [dispositions] The target [Disposition] filtering type.
     */
    @Disposition
    var dispositions: Set<@Disposition String>

    /**
     * [sourceId] The [consumer.id] on whose behalf the caller (the "user") has asked to get the visits. A user's default
     * [consumer.id] can be obtained from [account.dependent.id]
     */
    var sourceId: String

    /**
     * [pageSize] returned with each *page* of visits (at max).
     */
    var pageSize: Int
}
