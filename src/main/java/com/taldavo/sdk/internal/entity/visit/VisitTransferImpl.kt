/*
 * Records a transfer to a provider and whether it is quick, with both values set after
 * construction through the setters.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.VisitTransfer
import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import java.util.Date

class VisitTransferImpl : AbsHashableEntity(), VisitTransfer {

    private var quick = false
    private var provider = ProviderImpl()
    /**
     * Captured once at construction in epoch milliseconds, this is the only value getHashable
     * returns; the provider and the quick flag are left out of it.
     */
    private val timestamp = Date().time

    override fun getProvider() = provider

    override fun getHashable(): Array<Any?> = arrayOf(timestamp)

    override fun isQuick() = quick

    fun setProvider(provider: ProviderImpl) {
        this.provider = provider
    }

    fun setQuick(quick: Boolean) {
        this.quick = quick
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitTransferImpl::class.java)
    }

}
