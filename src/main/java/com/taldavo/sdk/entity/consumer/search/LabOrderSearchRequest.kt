/*
 * Base paging request for lab orders, with a builder that adds resolved, reviewed and vendor-name
 * filters.
 */
package com.taldavo.sdk.entity.consumer.search

/**
 * A [LabOrderSearchRequest].
 */
interface LabOrderSearchRequest : BasePageRequest {

    /**
     * A null resolved or reviewed flag drops that filter, while true or false keeps only matching
     * orders. These setters return this Builder, so call them before the inherited setters, which
     * return the base builder type.
     */
    interface Builder : BasePageRequest.Builder<LabOrderSearchRequest> {

        /**
         * Whether to only include resolved or unresolved LabOrders.
         *
         * @param resolved if only resolved or unresolved lab orders should be returned,
         * or null if all items should be returned.
         */
        fun setResolved(resolved: Boolean?): Builder

        /**
         * Whether to only include reviewed or unreviewed lab orders.
         *
         * @param reviewed if only reviewed or unreviewed lab orders should be returned,
         * or null if all items should be returned.
         */
        fun setReviewed(reviewed: Boolean?): Builder

        /**
         * The name of the vendor that fulfilled the lab order.
         */
        fun setVendorName(vendorName: String): Builder
    }
}
