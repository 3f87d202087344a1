/*
 * Base paging request for visit reports, filtered by a set of Disposition strings and a
 * scheduled-only flag.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.visit.Disposition

/**
 * A [VisitReportSearchRequest].
 */
interface VisitReportSearchRequest : BasePageRequest {
    /**
     * The dispositions to filter on.  See [Disposition] for more information.
     */
    @Disposition
    val dispositions: Set<@Disposition String>

    /**
     * Whether to only return scheduled visits.
     *
     * @return whether to only return scheduled visits.
     */
    val isScheduledOnly: Boolean

    /**
     * setDispositions takes a Set whose elements carry the Disposition annotation; because it is a
     * Set, duplicate dispositions collapse into one. Call these setters before the inherited ones,
     * which return the base builder type and would hide them.
     */
    interface Builder : BasePageRequest.Builder<VisitReportSearchRequest> {

        /**
         * Set the dispositions to filter on.
         *
         * @param dispositions the dispositions to be included in the filter.  See [Disposition] for more information.
         */
        fun setDispositions(
            @Disposition dispositions: Set<@Disposition String>
        ): Builder

        /**
         * Whether to only return scheduled visits.
         *
         * @param isScheduledOnly whether to only return scheduled visits.
         */
        fun setIsScheduledOnly(isScheduledOnly: Boolean): Builder
    }
}
