/*
 * One gender-identity option, with its display name, key and text, filled from JSON.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.consumer.GenderIdentity
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class GenderIdentityImpl : AbsIdEntity(), GenderIdentity {
    @Expose
    override var name: String? = null

    @Expose
    override var genderKey: String? = null

    @Expose
    override var genderText: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(GenderIdentityImpl::class.java)
    }
}
