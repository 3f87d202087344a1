/*
 * Holds the server's answer to a two-factor step as an id-bearing, parcelable entity. Its four
 * nullable strings are filled from JSON through their @Expose marks: the phone's last four digits,
 * a device trust token, the action still required and a configuration value.
 */
package com.taldavo.sdk.internal.entity.authentication

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class TwoFactorAuthenticationImpl : AbsIdEntity(), TwoFactorAuthentication {
    @Expose
    override var phoneNumberLastFourDigits: String? = null

    @Expose
    override var twoFactorTrustDeviceToken: String? = null

    @Expose
    override var requiredAction: String? = null

    @Expose
    override var configuration: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TwoFactorAuthenticationImpl::class.java)
    }
}
