package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

/**
 * A request for one page of search results between two dates.
 */
abstract class BasePageRequestImpl : AbsSDKEntity(), BasePageRequest {
    @Expose
    override var startIndex: Int = 0

    @Expose
    override var pageSize: Int = 0

    @Expose
    override var startDate: Date? = null

    @Expose
    override var endDate: Date? = null

    /**
     * Sets the paging fields of a request; each request's builder adds its own fields and builds it.
     */
    abstract class BaseBuilderImpl<P, R : BasePageRequestImpl>(protected val request: R) : BasePageRequest.Builder<P> {
        override fun setStartIndex(startIndex: Int): BasePageRequest.Builder<P> {
            request.startIndex = startIndex
            return this
        }

        override fun setPageSize(pageSize: Int): BasePageRequest.Builder<P> {
            request.pageSize = pageSize
            return this
        }

        override fun setStartDate(startDate: Date?): BasePageRequest.Builder<P> {
            request.startDate = startDate
            return this
        }

        override fun setEndDate(endDate: Date?): BasePageRequest.Builder<P> {
            request.endDate = endDate
            return this
        }
    }
}
