package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose

/**
 * A TURN server the video console may relay media through, with its credentials.
 */
class TurnServerConfiguration : AbsSDKEntity() {
    @Expose
    var url: String? = null

    @Expose
    var username: String? = null

    @Expose
    var password: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TurnServerConfiguration::class.java)
    }
}
