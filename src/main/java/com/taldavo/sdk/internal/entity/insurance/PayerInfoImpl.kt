/*
 * Carries a payer's rules for entering subscriber details, read from JSON into private fields and
 * returned unchanged by the PayerInfo getters. String fields default to "" and flags to false when
 * their keys are missing.
 */
package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.insurance.PayerInfo
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PayerInfoImpl : AbsIdEntity(), PayerInfo {
    @Expose
    @SerializedName("subscriberIdPattern")
    private var _subscriberIdPattern: String = ""

    @Expose
    @SerializedName("subscriberIdPatternMsgKey")
    private var _subscriberIdPatternMsgKey: String = ""

    @Expose
    @SerializedName("showPrimarySubscriberQuestion")
    private var _showPrimarySubscriberQuestion: Boolean = false

    @Expose
    @SerializedName("suppressCharge")
    private var _suppressCharge: Boolean = false

    /**
     * Returns the pattern text exactly as parsed. Nothing here compiles or applies it, so code
     * that validates a subscriber id must do that itself.
     */
    override fun getSubscriberIdPattern(): String = _subscriberIdPattern

    override fun getSubscriberIdPatternMsgKey(): String = _subscriberIdPatternMsgKey

    override fun isShowPrimarySubscriberQuestion(): Boolean = _showPrimarySubscriberQuestion

    override fun isSuppressCharge(): Boolean = _suppressCharge

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PayerInfoImpl::class.java)
    }
}
