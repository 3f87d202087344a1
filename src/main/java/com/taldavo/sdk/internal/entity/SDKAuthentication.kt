package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose

/**
 * The answer to the SDK key check: whether the key is valid, and the base links.
 */
class SDKAuthentication : AbsSDKEntity() {
    @Expose
    var valid: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SDKAuthentication::class.java)
    }
}
