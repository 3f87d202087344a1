/*
 * One page of post-visit follow-up items, whose previous and next page requests are
 * PostVisitFollowUpSearchRequestImpl, the same request type the online visit follow-up results
 * use. searchItems falls back to an empty list.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchResult
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.visit.PostVisitFollowUpItemImpl

class PostVisitFollowUpSearchResultImpl : BasePageResultImpl<PostVisitFollowUpSearchRequestImpl, PostVisitFollowUpItemImpl>(), PostVisitFollowUpSearchResult {
    override val searchItems: List<PostVisitFollowUpItem>
        get() = getPageItems()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PostVisitFollowUpSearchResultImpl::class.java)
    }
}
