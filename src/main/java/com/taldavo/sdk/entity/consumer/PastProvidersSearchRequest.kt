/*
 * Describes a query for providers seen in past visits: one practice, a PracticeSearchType that
 * picks a location- or time-based search, and an optional cap on results. Values go in through the
 * nested Builder, whose setters return the Builder so they can be chained before build produces
 * the request.
 */
package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.entity.practice.PracticeSearchType

/**
 * SDK entity to specify the past Providers search request
 */
interface PastProvidersSearchRequest : SDKEntity {

    /**
     * [maxResults] Max number of providers to get from the past visits.
     */
    val maxResults: Int?

    /**
     * [practice] Practice is the location of a provider's practice office or clinic.
     */
    val practice: Practice

    /**
     * [type] Search for past visits based on the Location Or Time.
     */
    val type: PracticeSearchType

    /**
     * Builder class to create [PastProvidersSearchRequest]
     */
    interface Builder {

        /**
         * Practice is non-null here and in the request, so every search names exactly one
         * practice; of the three values only maxResults may be null.
         */
        fun setPractice(practice: Practice): Builder

        /**
         * Set the *type* of the Search Request.
         *
         * @param type the search result type for this request. See [PracticeSearchType] for more information.
         */

        fun setType(type: PracticeSearchType): Builder

        /**
         * [maxResults] Max number of providers to get from the past visits.
         */

        fun setMaxResults(maxResults: Int?): Builder

        /**
         * Create an instance of a [PastProvidersSearchRequest].
         * @return a new [PastProvidersSearchRequest].
         */
        fun build(): PastProvidersSearchRequest
    }
}
