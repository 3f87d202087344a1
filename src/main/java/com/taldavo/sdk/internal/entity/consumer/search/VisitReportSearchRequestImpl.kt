/*
 * A paged search request for visit reports that adds a set of disposition strings and a
 * scheduled-only flag to the inherited paging and date fields. BuilderImpl changes one request in
 * place, and build() returns it without copying.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest
import com.taldavo.sdk.entity.visit.Disposition
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VisitReportSearchRequestImpl : BasePageRequestImpl(), VisitReportSearchRequest {
    @Expose
    override var dispositions: Set<String> = emptySet()

    @Expose
    override var isScheduledOnly: Boolean = false


    /**
     * Builds a VisitReportSearchRequest field by field.
     */
    class BuilderImpl : BasePageRequestImpl.BaseBuilderImpl<VisitReportSearchRequest, VisitReportSearchRequestImpl>(VisitReportSearchRequestImpl()), VisitReportSearchRequest.Builder {
        /**
         * Stores a reference to the caller's set, not a copy, so later changes to a mutable set
         * passed here show up in the request.
         */
        override fun setDispositions(dispositions: Set<String>): VisitReportSearchRequest.Builder {
            request.dispositions = dispositions
            return this
        }

        override fun setIsScheduledOnly(isScheduledOnly: Boolean): VisitReportSearchRequest.Builder {
            request.isScheduledOnly = isScheduledOnly
            return this
        }

        override fun build(): VisitReportSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitReportSearchRequestImpl::class.java)
    }
}
