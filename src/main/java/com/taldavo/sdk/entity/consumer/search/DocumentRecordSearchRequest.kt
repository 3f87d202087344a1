/*
 * Adds a sort-order string to the base paging request.
 */
package com.taldavo.sdk.entity.consumer.search

/**
 * A [DocumentRecordSearchRequest].
 */
interface DocumentRecordSearchRequest : BasePageRequest {
    /**
     * Free-form String; no StringDef here restricts which values are accepted.
     */
    val sortOrder: String

    interface Builder : BasePageRequest.Builder<DocumentRecordSearchRequest> {
        /**
         * The sort order of the returned records.  See #DocRecSort.
         *
         * @param sortOrder the sort order of the returned records.
         * @return a Builder.
         */
        fun setSortOrder(sortOrder: String): Builder
    }
}
