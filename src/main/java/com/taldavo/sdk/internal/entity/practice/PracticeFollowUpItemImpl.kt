/*
 * Represents a follow-up item that ties a consumer to an assigned practice and a referring
 * provider, with notes and a creation date, all parsed from JSON.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import java.util.Date

class PracticeFollowUpItemImpl : AbsIdEntity(), PracticeFollowUpItem {
    /**
     * This and the other nested objects start as empty instances, so they are non-null when the
     * JSON omits them.
     */
    @Expose
    override val assignedPractice: PracticeImpl = PracticeImpl()

    @Expose
    override val consumer: ConsumerImpl = ConsumerImpl()

    @Expose
    override var notes: String? = null

    @Expose
    override val referringProvider: ProviderImpl = ProviderImpl()

    /**
     * Exposes the private createdDate field through a function; Kotlin allows the function and the
     * property to share the name.
     */
    override fun createdDate(): Date? = createdDate

    @Expose
    private var createdDate: Date? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeFollowUpItemImpl::class.java)
    }
}
