package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.consumer.search.BasePageRequest
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * One page of search results, with the requests for the pages around it.
 */
abstract class BasePageResultImpl<R : BasePageRequest, T> : AbsSDKEntity() {
    @Expose
    open val startIndex: Int = 0

    @Expose
    open val pageSize: Int = 0

    @Expose
    open val previousPageRequest: R? = null

    @Expose
    open val nextPageRequest: R? = null

    @Expose
    private val pageItems: List<T>? = null

    fun getPageItems(): List<T> = pageItems ?: emptyList()
}
