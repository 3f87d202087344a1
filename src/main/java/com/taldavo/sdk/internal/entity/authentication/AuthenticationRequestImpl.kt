/*
 * Login request with a username, password, client key, device details and a two-factor trust
 * token. Every field is exposed, so a parcel carries them all.
 */
package com.taldavo.sdk.internal.entity.authentication

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.authentication.AuthenticationRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class AuthenticationRequestImpl() : AbsSDKEntity(), AuthenticationRequest {

    /**
     * Sets only the username and password; the client key, device fields and trust token stay null
     * until set.
     */
    constructor(username: String, password: String) : this() {
        this.username = username
        this.password = password
    }

    @Expose
    var clientKey: String? = null

    @Expose
    var deviceToken: String? = null

    @Expose
    var deviceName: String? = null

    @Expose
    override var username: String? = null

    @Expose
    override var password: String? = null

    @Expose
    override var twoFactorTrustDeviceToken: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AuthenticationRequestImpl::class.java)
    }
}
