/*
 * Base paging request for practice follow-up items, narrowed by a non-null resolved flag.
 */
package com.taldavo.sdk.entity.consumer.search

/**
 * A [PracticeFollowUpSearchRequest].
 */
interface PracticeFollowUpSearchRequest : BasePageRequest {
    /**
     * Whether to only include resolved or unresolved [com.taldavo.sdk.entity.practice.PracticeFollowUpItem]s.
     */
    val resolved: Boolean

    /**
     * resolved is a plain Boolean, so each request picks either resolved or unresolved items. Set
     * it before the inherited setters, whose return type is the base builder.
     */
    interface Builder : BasePageRequest.Builder<PracticeFollowUpSearchRequest> {
        /**
         * Whether to only include resolved or unresolved [com.taldavo.sdk.entity.practice.PracticeFollowUpItem]s.
         *
         * @param resolved whether to only included resolved OR unresolved [com.taldavo.sdk.entity.practice.PracticeFollowUpItem]s
         */
        fun setResolved(resolved: Boolean): Builder
    }
}
