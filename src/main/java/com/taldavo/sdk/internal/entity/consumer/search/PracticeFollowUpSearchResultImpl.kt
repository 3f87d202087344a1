/*
 * Holds one page of practice follow-up search results, using the base page result class for paging
 * with the follow-up request and item types, and exposing the items through the public result
 * interface.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchResult
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.practice.PracticeFollowUpItemImpl

/**
 * Implementation of [PracticeFollowUpSearchResult].
 */
class PracticeFollowUpSearchResultImpl :
    BasePageResultImpl<PracticeFollowUpSearchRequestImpl, PracticeFollowUpItemImpl>(), PracticeFollowUpSearchResult {
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeFollowUpSearchResultImpl::class.java)
    }

    /**
     * Reads the base class's page items and presents them as the public item type; the cast only
     * changes the type callers see and does not copy the list.
     */
    override val searchItems: List<PracticeFollowUpItem>
        get() = getPageItems() as List<PracticeFollowUpItem>
}
