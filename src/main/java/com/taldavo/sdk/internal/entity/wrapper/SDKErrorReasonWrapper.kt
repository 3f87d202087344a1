/*
 * Maps the "olcError" key of an error response to an SDKErrorReason that getEntity returns, or
 * null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.entity.SDKErrorReason
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class SDKErrorReasonWrapper : ValueWrapper<SDKErrorReason>() {
    @SerializedName("olcError")
    @Expose
    private var olcError: SDKErrorReason? = null
    override fun getEntity() = olcError
}
