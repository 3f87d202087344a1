package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class PracticeFollowUpSearchRequestImpl : AbsSDKEntity(), PracticeFollowUpSearchRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null

    @Expose
    override var resolved: Boolean = false


    /**
     * Builds a PracticeFollowUpSearchRequest field by field.
     */
    class BuilderImpl : PracticeFollowUpSearchRequest.Builder {
        private val request = PracticeFollowUpSearchRequestImpl()

        override fun setStartIndex(startIndex: Int): PracticeFollowUpSearchRequest.Builder {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): PracticeFollowUpSearchRequest.Builder {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): PracticeFollowUpSearchRequest.Builder {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): PracticeFollowUpSearchRequest.Builder {
            request.endDate = endDate
            return this
        }

        override fun setResolved(resolved: Boolean): PracticeFollowUpSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun build(): PracticeFollowUpSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeFollowUpSearchRequestImpl::class.java)
    }
}
