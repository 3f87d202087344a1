/*
 * One page of document records, with next and previous links typed as DocumentRecordSearchRequest.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.consumer.DocumentRecord

/**
 * A [DocumentRecordSearchResult].
 */
interface DocumentRecordSearchResult : BasePageResult<DocumentRecordSearchRequest, DocumentRecord> {
    override val searchItems: List<DocumentRecord>
}
