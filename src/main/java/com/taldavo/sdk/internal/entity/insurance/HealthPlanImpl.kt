/*
 * Holds a health plan as parsed from JSON, with the payer's rules nested in a PayerInfoImpl.
 * Getters read the underscored fields, while hasCardImage looks at the entity's links instead of a
 * field.
 */
package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.insurance.HealthPlan
import com.taldavo.sdk.entity.insurance.PayerInfo
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class HealthPlanImpl : AbsIdEntity(), HealthPlan {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("payerInfo")
    private var _payerInfo: PayerInfoImpl? = null

    @Expose
    @SerializedName("qualifier")
    private var _qualifier: String? = null

    @Expose
    @SerializedName("feedControlled")
    private var _feedControlled: Boolean = false

    @Expose
    @SerializedName("usesSuffix")
    private var _usesSuffix: Boolean = false

    /**
     * Assumes the JSON carried payerInfo. When it is absent the field stays null and the !! throws
     * a NullPointerException.
     */
    override fun getPayerInfo(): PayerInfo = _payerInfo!!

    override fun getQualifier(): String? = _qualifier

    override fun isFeedControlled(): Boolean = _feedControlled

    override fun isUsesSuffix(): Boolean = _usesSuffix

    /**
     * True only when a link named cardImage is present; no field is consulted.
     */
    override fun hasCardImage(): Boolean = getLink("cardImage") != null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(HealthPlanImpl::class.java)
    }
}
