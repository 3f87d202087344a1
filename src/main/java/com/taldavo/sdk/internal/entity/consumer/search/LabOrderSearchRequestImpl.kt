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

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabOrderSearchRequestImpl::class.java)
    }
}
