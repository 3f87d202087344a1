/*
 * Names a provider type and carries a type code read from JSON.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ProviderTypeImpl : AbsIdEntity(), ProviderType {
    @Expose
    override var name: String? = null

    /**
     * Not part of the ProviderType interface, so only code holding a ProviderTypeImpl can read it.
     */
    @Expose
    var typeCode: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ProviderTypeImpl::class.java)
    }
}
