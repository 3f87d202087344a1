/*
 * Gson fills the private field from the "healthSummary" key, and getEntity returns that
 * HealthSummaryImpl, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.HealthSummaryImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class HealthSummaryWrapper : ValueWrapper<HealthSummaryImpl>() {
    @SerializedName("healthSummary")
    @Expose
    private var healthSummary: HealthSummaryImpl? = null
    override fun getEntity() = healthSummary
}
