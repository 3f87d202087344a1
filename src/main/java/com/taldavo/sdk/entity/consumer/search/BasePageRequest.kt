/*
 * Defines the paging fields that every search request shares: a start index, a page size and an
 * optional inclusive date window. It also defines a generic builder whose build returns the
 * concrete request type R. Subtype builders extend Builder<R>, and the inherited setters return
 * Builder<R>. Because of that, call a subtype's own setters before the inherited ones, or the
 * chain loses access to them.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.SDKEntity
import java.util.Date

interface BasePageRequest : SDKEntity {
    val startIndex: Int
    val pageSize: Int
    val startDate: Date?
    val endDate: Date?

    interface Builder<R> {

        /**
         * The target start index of the records to be returned.
         *
         * @param startIndex the target start index of the records to be returned.
         */
        fun setStartIndex(startIndex: Int): Builder<R>

        /**
         * The maximum number of records to return each page.
         *
         * @param pageSize the maximum number of records to return each page.
         */
        fun setPageSize(pageSize: Int): Builder<R>

        /**
         * The inclusive start date of the records to be returned.
         *
         * @param startDate the inclusive start date of the records to be returned.
         */
        fun setStartDate(startDate: Date?): Builder<R>

        /**
         * The inclusive end date of the records to be returned.
         *
         * @param endDate the inclusive end date of the records to be returned.
         */
        fun setEndDate(endDate: Date?): Builder<R>

        /**
         * Create an instance of a [BasePageRequest].
         */
        fun build(): R
    }

    companion object {
        /**
         * Page-size cap exposed to callers; none of these interfaces declares a check against it.
         */
        const val MAX_PAGE_SIZE = 100
    }
}
