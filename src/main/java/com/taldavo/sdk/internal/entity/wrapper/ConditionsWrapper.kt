/*
 * Gson reads the "conditions" array into a list of health items here; getEntity returns it, or
 * null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class ConditionsWrapper : ValueWrapper<List<ConsumerHealthItemImpl>>() {
    @SerializedName("conditions")
    @Expose
    private var conditions: List<ConsumerHealthItemImpl>? = null
    override fun getEntity() = conditions
}
