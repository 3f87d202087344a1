package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.entity.visit.AgendaItemFollowUp
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl

class OnlineVisitFollowUpImpl : AbsIdEntity(), OnlineVisitFollowUp {
    @Expose
    override lateinit var createdDate: SDKLocalDate

    @Expose
    override var description: String = ""

    @Expose
    override var duration: String = ""

    @Expose
    override var frequency: String = ""

    @Expose
    override var type: String = ""

    @Expose
    override var isRecurring: Boolean = false

    @Expose
    override val assignedProvider: ProviderImpl? = null

    @Expose
    override val assignedSpecialty: ProviderTypeImpl? = null

    @Expose
    override val referringProvider: ProviderImpl? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(OnlineVisitFollowUpImpl::class.java)
    }
}
