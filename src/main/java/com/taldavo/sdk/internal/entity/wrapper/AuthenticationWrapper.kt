/*
 * Gson fills the private field from the "authentication" key. getEntity and getAuthentication both
 * return that same object, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.authentication.AuthenticationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AuthenticationWrapper : ValueWrapper<AuthenticationImpl>() {
    @SerializedName("authentication")
    @Expose
    private var authentication: AuthenticationImpl? = null
    override fun getEntity() = authentication

    fun getAuthentication() = authentication
}
