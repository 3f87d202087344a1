/*
 * One page of post-visit follow-up items, with next and previous links typed as
 * PostVisitFollowUpSearchRequest.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem

/**
 * A [PostVisitFollowUpSearchResult].
 */
interface PostVisitFollowUpSearchResult :
    BasePageResult<PostVisitFollowUpSearchRequest, PostVisitFollowUpItem> {
    override val searchItems: List<PostVisitFollowUpItem>
}
