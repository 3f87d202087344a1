package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class DocumentRecordSearchRequestImpl : AbsSDKEntity(), DocumentRecordSearchRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null

    @Expose
    override var sortOrder: String = ""


    /**
     * Builds a DocumentRecordSearchRequest field by field.
     */
    class BuilderImpl : DocumentRecordSearchRequest.Builder {
        private val request = DocumentRecordSearchRequestImpl()

        override fun setStartIndex(startIndex: Int): DocumentRecordSearchRequest.Builder {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): DocumentRecordSearchRequest.Builder {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): DocumentRecordSearchRequest.Builder {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): DocumentRecordSearchRequest.Builder {
            request.endDate = endDate
            return this
        }

        override fun setSortOrder(sortOrder: String): DocumentRecordSearchRequest.Builder {
            request.sortOrder = sortOrder
            return this
        }

        override fun build(): DocumentRecordSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DocumentRecordSearchRequestImpl::class.java)
    }
}
