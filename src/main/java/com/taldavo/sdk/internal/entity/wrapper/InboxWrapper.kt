/*
 * Gson fills the private field from the "inbox" key, and getEntity returns that InboxImpl, or null
 * when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.securemessage.mailbox.InboxImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class InboxWrapper : ValueWrapper<InboxImpl>() {
    @SerializedName("inbox")
    @Expose
    private var inbox: InboxImpl? = null
    override fun getEntity() = inbox
}
