/*
 * Base paging request filtered by follow-up record type and by a resolved flag.
 */
package com.taldavo.sdk.entity.consumer.search

/**
 * A [PostVisitFollowUpSearchRequest].
 */
interface PostVisitFollowUpSearchRequest : BasePageRequest {
    /**
     * The type of [com.taldavo.sdk.entity.visit.FollowUpItem] to filter follow-up items search request.
     */
    val recordType: String

    /**
     * Whether to only include resolved or unresolved [com.taldavo.sdk.entity.visit.FollowUpItem]s.
     */
    val resolved: Boolean

    /**
     * setType fills recordType. Its parameter carries no StringDef annotation, so lint does not
     * check it against the PostVisitFollowUpTypeFilter strings. resolved is a non-null Boolean, so
     * a single request returns either resolved or unresolved items, never both. Call these setters
     * before the inherited ones, which return the base builder.
     */
    interface Builder : BasePageRequest.Builder<PostVisitFollowUpSearchRequest> {
        /**
         * The type of [com.taldavo.sdk.entity.visit.FollowUpItem] to filter follow-up items search request.
         *
         * @param recordType the type of [com.taldavo.sdk.entity.visit.FollowUpItem] to filter
         * the search request on.
         */
        fun setType(recordType: String): Builder

        /**
         * Whether to only include resolved or unresolved [com.taldavo.sdk.entity.visit.FollowUpItem]s.
         *
         * @param resolved whether to only included resolved OR unresolved [com.taldavo.sdk.entity.visit.FollowUpItem]s
         */
        fun setResolved(resolved: Boolean): Builder
    }
}
