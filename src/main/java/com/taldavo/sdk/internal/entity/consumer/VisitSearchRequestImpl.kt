/*
 * Holds the filters for a visit search: an optional start and end date, a set of disposition
 * strings, a source id, a page size and a flag for dropping reconnected visits. Unlike the paged
 * search requests, it extends AbsSDKEntity directly and has no builder, so callers set the public
 * vars themselves.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.consumer.VisitSearchRequest
import com.taldavo.sdk.entity.visit.Disposition
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class VisitSearchRequestImpl : AbsSDKEntity(), VisitSearchRequest {
    @Expose
    override var removeReconnectedVisits: Boolean = false

    @Expose
    override var startDate: SDKLocalDate? = null

    @Expose
    override var endDate: SDKLocalDate? = null

    @Expose
    override var dispositions: Set<String> = emptySet()

    @Expose
    override var sourceId: String = ""

    @Expose
    override var pageSize: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitSearchRequestImpl::class.java)
    }
}
