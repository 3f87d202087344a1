package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * A guest asked to join a video visit: their email, and whether the invitation went out.
 */
class GuestInvite : AbsSDKEntity() {
    @Expose
    var email: String? = null

    @Expose
    var isInvited: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(GuestInvite::class.java)
    }
}
