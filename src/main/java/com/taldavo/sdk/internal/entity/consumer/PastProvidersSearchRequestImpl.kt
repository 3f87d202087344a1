package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.PastProvidersSearchRequest
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.entity.practice.PracticeSearchType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.practice.PracticeImpl
import com.taldavo.sdk.internal.entity.practice.PracticeSearchTypeImpl

class PastProvidersSearchRequestImpl : AbsSDKEntity(), PastProvidersSearchRequest {
    @Expose
    override var maxResults: Int? = null

    @Expose
    override val practice: PracticeImpl = PracticeImpl()

    @Expose
    override val type: PracticeSearchTypeImpl = PracticeSearchTypeImpl()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PastProvidersSearchRequestImpl::class.java)
    }
}
