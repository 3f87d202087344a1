/*
 * Describes one page of results and lets a caller move between pages without computing indices.
 * nextPageRequest and previousPageRequest are ready-made requests of type R and are null at either
 * end, so a loop can fetch pages until nextPageRequest is null.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.SDKEntity

interface BasePageResult<R : BasePageRequest, T : SDKEntity> : SDKEntity {
    /**
     * The target start index of the returned records.
     */
    val startIndex: Int

    /**
     * The maximum number of records to return each page.
     */
    val pageSize: Int

    /**
     * A pre-built request for the previous page, or null if this is the first page.
     */
    val previousPageRequest: R?

    /**
     * A pre-built request for the next page, or null if this is the last page.
     */
    val nextPageRequest: R?

    /**
     * The list of records.
     */
    val searchItems: List<T>


}
