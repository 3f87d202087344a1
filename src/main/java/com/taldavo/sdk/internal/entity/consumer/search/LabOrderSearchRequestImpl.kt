/*
 * A paged search request for lab orders that adds optional resolved, reviewed and vendor-name
 * filters to the inherited paging and date fields. Each filter starts as null. BuilderImpl writes
 * into one request created with it, and build() returns that request as it is.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class LabOrderSearchRequestImpl : BasePageRequestImpl(), LabOrderSearchRequest {
    @Expose
    var resolved: Boolean? = null

    @Expose
    var reviewed: Boolean? = null

    @Expose
    var vendorName: String? = null

    /**
     * Builds a LabOrderSearchRequest field by field.
     */
    class BuilderImpl : BasePageRequestImpl.BaseBuilderImpl<LabOrderSearchRequest, LabOrderSearchRequestImpl>(LabOrderSearchRequestImpl()), LabOrderSearchRequest.Builder {
        /**
         * Accepts null, so a caller can reset a resolved value set earlier on the same builder
         * back to null.
         */
        override fun setResolved(resolved: Boolean?): LabOrderSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun setReviewed(reviewed: Boolean?): LabOrderSearchRequest.Builder {
            request.reviewed = reviewed
            return this
        }

        /**
         * Takes a non-null name, so once set through the builder the vendor filter cannot be put
         * back to null this way.
         */
        override fun setVendorName(vendorName: String): LabOrderSearchRequest.Builder {
            request.vendorName = vendorName
            return this
        }

        override fun build(): LabOrderSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabOrderSearchRequestImpl::class.java)
    }
}
