/*
 * Gson fills the private field from the "initialization" key. getEntity and getInitialization both
 * return that same object, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.InitializationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class InitializationWrapper : ValueWrapper<InitializationImpl>() {
    @SerializedName("initialization")
    @Expose
    private var initialization: InitializationImpl? = null
    override fun getEntity() = initialization

    fun getInitialization() = initialization
}
