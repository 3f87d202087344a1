package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest
import com.taldavo.sdk.entity.visit.Disposition
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class VisitReportSearchRequestImpl : AbsSDKEntity(), VisitReportSearchRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null

    @Expose
    override var dispositions: Set<String> = emptySet()

    @Expose
    override var isScheduledOnly: Boolean = false


    /**
     * Builds a VisitReportSearchRequest field by field.
     */
    class BuilderImpl : VisitReportSearchRequest.Builder {
        private val request = VisitReportSearchRequestImpl()

        override fun setStartIndex(startIndex: Int): VisitReportSearchRequest.Builder {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): VisitReportSearchRequest.Builder {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): VisitReportSearchRequest.Builder {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): VisitReportSearchRequest.Builder {
            request.endDate = endDate
            return this
        }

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
