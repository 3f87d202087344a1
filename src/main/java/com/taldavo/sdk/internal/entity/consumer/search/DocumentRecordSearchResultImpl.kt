/*
 * One page of document record search results, typed so that the previous and next page requests
 * are DocumentRecordSearchRequestImpl. searchItems reads getPageItems(), which yields an empty
 * list when the JSON had no items.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchResult
import com.taldavo.sdk.entity.consumer.DocumentRecord
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.DocumentRecordImpl

class DocumentRecordSearchResultImpl : BasePageResultImpl<DocumentRecordSearchRequestImpl, DocumentRecordImpl>(), DocumentRecordSearchResult {
    override val searchItems: List<DocumentRecord>
        get() = getPageItems()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DocumentRecordSearchResultImpl::class.java)
    }
}
