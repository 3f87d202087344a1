/*
 * Gson fills the private field from the "eligibilityCheck" key. getEntity and getEligibilityCheck
 * both return that same object, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.insurance.EligibilityCheck
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class EligibilityCheckWrapper : ValueWrapper<EligibilityCheck>() {
    @SerializedName("eligibilityCheck")
    @Expose
    private var eligibilityCheck: EligibilityCheck? = null
    override fun getEntity() = eligibilityCheck

    fun getEligibilityCheck() = eligibilityCheck
}
