/*
 * Gson reads the "allergies" array into a list of health items here; getEntity returns it, or null
 * when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AllergiesWrapper : ValueWrapper<List<ConsumerHealthItemImpl>>() {
    @SerializedName("allergies")
    @Expose
    private var allergies: List<ConsumerHealthItemImpl>? = null
    override fun getEntity() = allergies
}
