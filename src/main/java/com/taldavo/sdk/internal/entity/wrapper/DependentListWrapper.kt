/*
 * Gson reads the "dependents" array into a list of ConsumerImpl. getEntity and getDependentList
 * both return that same list, or null.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DependentListWrapper : ValueWrapper<List<ConsumerImpl>>() {
    @SerializedName("dependents")
    @Expose
    private var dependents: List<ConsumerImpl>? = null
    override fun getEntity() = dependents

    fun getDependentList() = dependents
}
