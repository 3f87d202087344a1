/*
 * A follow-up for an online visit. It extends AgendaItemFollowUpImpl with the assigned provider,
 * the assigned specialty and the referring provider.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.visit.AgendaItemFollowUpImpl
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl

class OnlineVisitFollowUpImpl : AgendaItemFollowUpImpl(), OnlineVisitFollowUp {
    /**
     * These three vals start at null and are never assigned here; only deserialization fills them.
     */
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
