/*
 * The parties in a dependent-access request: who asked, the guardian, and the dependents involved,
 * all filled from JSON.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.DependentAccessRequestAnswer
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class DependentAccessRequestAnswerImpl : AbsSDKEntity(), DependentAccessRequestAnswer {
    /**
     * Both consumers start as empty ConsumerImpl objects rather than null, so reading them never
     * yields null unless deserialization sets null.
     */
    @Expose
    override val requester: ConsumerImpl = ConsumerImpl()

    @Expose
    override val guardian: ConsumerImpl = ConsumerImpl()

    @Expose
    override val dependents: List<ConsumerImpl> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DependentAccessRequestAnswerImpl::class.java)
    }
}
