/*
 * One page of online visit follow-ups; its next and previous page links are typed only as
 * BasePageRequest.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp

/**
 * A [OnlineVisitFollowUpSearchResult].
 */
interface OnlineVisitFollowUpSearchResult :
    BasePageResult<BasePageRequest, OnlineVisitFollowUp> {
    override val searchItems: List<OnlineVisitFollowUp>
}
