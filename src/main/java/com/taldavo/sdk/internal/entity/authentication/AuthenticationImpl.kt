/*
 * Login result: the consumer, any two-factor step, an outstanding disclaimer, and flags for
 * enrollment, system-generated credentials and full authentication. Object fields are read-only
 * and null when absent, and flags default to false.
 */
package com.taldavo.sdk.internal.entity.authentication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.authentication.Authentication
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.legal.LegalText
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.ConsumerInfoImpl
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl

class AuthenticationImpl : AbsIdEntity(), Authentication {
    /**
     * Read from the JSON key consumer.
     */
    @Expose
    @SerializedName("consumer")
    override val consumerInfo: ConsumerInfoImpl? = null

    @Expose
    override val twoFactorAuthentication: TwoFactorAuthenticationImpl? = null

    @Expose
    override var needsToCompleteEnrollment: Boolean = false

    @Expose
    override val outstandingDisclaimer: LegalTextImpl? = null

    @Expose
    override var isCredentialsSystemGenerated: Boolean = false

    /**
     * False unless the response sets it.
     */
    @Expose
    override var isFullyAuthenticated: Boolean = false

    /**
     * Function form of the property, returning the same value.
     */
    override fun needsToCompleteEnrollment(): Boolean = needsToCompleteEnrollment

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AuthenticationImpl::class.java)
    }
}
