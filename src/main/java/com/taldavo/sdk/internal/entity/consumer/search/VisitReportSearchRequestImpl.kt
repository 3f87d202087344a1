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

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitReportSearchRequestImpl::class.java)
    }
}
