/*
 * Holds the "sdkAuthentication" object of a response as an SDKAuthentication, which getEntity
 * returns, or null if the key was missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.SDKAuthentication
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class SDKAuthenticationWrapper : ValueWrapper<SDKAuthentication>() {
    @SerializedName("sdkAuthentication")
    @Expose
    private var sdkAuthentication: SDKAuthentication? = null
    override fun getEntity() = sdkAuthentication
}
