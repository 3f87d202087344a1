/*
 * Defines the two string values that name a sort direction for list calls, grouped under an
 * annotation with source retention, so it exists only at compile time.
 */
package com.taldavo.sdk.entity

import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * The sort order on list calls. SDK maintains
 * [Collections.sort] convention for sorting
 *
 * * [ASC] - Sorts in ascending order. '1, 2, 3'
 * * [DESC] - Sorts in descending order. '3, 2, 1'
 *
 * @see Collections.sort
 */
@Retention(SOURCE)
annotation class SortOrder {

    /**
     * Both values are lowercase strings; pass these constants rather than typing the literals, so
     * the case always matches.
     */
    companion object {
        /**
         * Sorts in ascending order.
         */
        const val ASC = "asc"

        /**
         * Sorts in descending order.
         */
        const val DESC = "desc"
    }
}
