package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class PostVisitFollowUpSearchRequestImpl : AbsSDKEntity(), PostVisitFollowUpSearchRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null

    @Expose
    override var recordType: String = ""

    @Expose
    override var resolved: Boolean = false


    /**
     * Builds a PostVisitFollowUpSearchRequest field by field.
     */
    class BuilderImpl : PostVisitFollowUpSearchRequest.Builder {
        private val request = PostVisitFollowUpSearchRequestImpl()

        override fun setStartIndex(startIndex: Int): PostVisitFollowUpSearchRequest.Builder {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): PostVisitFollowUpSearchRequest.Builder {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): PostVisitFollowUpSearchRequest.Builder {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): PostVisitFollowUpSearchRequest.Builder {
            request.endDate = endDate
            return this
        }

        override fun setType(recordType: String): PostVisitFollowUpSearchRequest.Builder {
            request.recordType = recordType
            return this
        }

        override fun setResolved(resolved: Boolean): PostVisitFollowUpSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun build(): PostVisitFollowUpSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PostVisitFollowUpSearchRequestImpl::class.java)
    }
}
