/*
 * Holds the message detail that Gson reads from the "secureMessage" key and returns it from
 * getEntity, or null when the response lacks that key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.securemessage.detail.MessageDetailImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class MessageDetailWrapper : ValueWrapper<MessageDetailImpl>() {
    @SerializedName("secureMessage")
    @Expose
    private var secureMessage: MessageDetailImpl? = null
    override fun getEntity() = secureMessage
}
