package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class LabOrderSearchRequestImpl : AbsSDKEntity(), LabOrderSearchRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null


    @Expose
    var resolved: Boolean? = null

    @Expose
    var reviewed: Boolean? = null

    @Expose
    var vendorName: String? = null

    /**
     * Builds a LabOrderSearchRequest field by field.
     */
    class BuilderImpl : LabOrderSearchRequest.Builder {
        private val request = LabOrderSearchRequestImpl()

        override fun setStartIndex(startIndex: Int): LabOrderSearchRequest.Builder {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): LabOrderSearchRequest.Builder {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): LabOrderSearchRequest.Builder {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): LabOrderSearchRequest.Builder {
            request.endDate = endDate
            return this
        }

        override fun setResolved(resolved: Boolean?): LabOrderSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun setReviewed(reviewed: Boolean?): LabOrderSearchRequest.Builder {
            request.reviewed = reviewed
            return this
        }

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
