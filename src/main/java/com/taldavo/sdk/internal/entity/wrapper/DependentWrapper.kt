/*
 * Gson fills the private field from the "dependent" key. getEntity and getDependent both return
 * that same ConsumerImpl, or null.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DependentWrapper : ValueWrapper<ConsumerImpl>() {
    @SerializedName("dependent")
    @Expose
    private var dependent: ConsumerImpl? = null
    override fun getEntity() = dependent

    fun getDependent() = dependent
}
