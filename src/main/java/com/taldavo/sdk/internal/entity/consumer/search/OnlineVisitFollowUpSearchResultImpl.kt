/*
 * One page of online visit follow-up results whose previous and next page requests are
 * PostVisitFollowUpSearchRequestImpl. searchItems returns getPageItems(), so a missing item list
 * reads as empty rather than null.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.OnlineVisitFollowUpSearchResult
import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.OnlineVisitFollowUpImpl

class OnlineVisitFollowUpSearchResultImpl : BasePageResultImpl<PostVisitFollowUpSearchRequestImpl, OnlineVisitFollowUpImpl>(), OnlineVisitFollowUpSearchResult {
    override val searchItems: List<OnlineVisitFollowUp>
        get() = getPageItems()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(OnlineVisitFollowUpSearchResultImpl::class.java)
    }
}
