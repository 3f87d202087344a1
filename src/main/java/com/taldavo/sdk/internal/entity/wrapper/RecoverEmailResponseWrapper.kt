/*
 * Reads the "recoverEmail" object of a response into a RecoverEmailResponseImpl and returns it
 * from getEntity, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.RecoverEmailResponseImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RecoverEmailResponseWrapper : ValueWrapper<RecoverEmailResponseImpl>() {
    @SerializedName("recoverEmail")
    @Expose
    private var recoverEmail: RecoverEmailResponseImpl? = null
    override fun getEntity() = recoverEmail
}
