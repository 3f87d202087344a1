/*
 * One page of practice follow-up items, with next and previous links typed as
 * PracticeFollowUpSearchRequest.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.practice.PracticeFollowUpItem

/**
 * A [PracticeFollowUpSearchResult].
 */
interface PracticeFollowUpSearchResult :
    BasePageResult<PracticeFollowUpSearchRequest, PracticeFollowUpItem> {
    override val searchItems: List<PracticeFollowUpItem>
}
