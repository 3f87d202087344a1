/*
 * Holds a platform type as read from JSON: a name, a localized display name and a raw platform
 * type string. All three are nullable and stay null when the JSON leaves them out.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.PlatformType
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PlatformTypeImpl : AbsIdEntity(), PlatformType {
    @Expose
    override var name: String? = null

    @Expose
    override var localizedDisplayName: String? = null

    @Expose
    val platformType: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PlatformTypeImpl::class.java)
    }
}
