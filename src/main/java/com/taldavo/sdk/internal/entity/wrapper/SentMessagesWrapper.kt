/*
 * Reads the "mailbox" object of a response into a SentMessagesImpl that getEntity returns, or null
 * if the response has no mailbox key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.securemessage.mailbox.SentMessagesImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class SentMessagesWrapper : ValueWrapper<SentMessagesImpl>() {
    @SerializedName("mailbox")
    @Expose
    private var mailbox: SentMessagesImpl? = null
    override fun getEntity() = mailbox
}
