package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.securemessage.mailbox.MailboxMessage
import com.taldavo.sdk.internal.entity.securemessage.AbsSecureMessageImpl

/**
 * A message as a mailbox lists it: its people, a preview of its body and its state.
 */
abstract class AbsMailboxMessageImpl : AbsSecureMessageImpl(), MailboxMessage {
    @Expose
    override var recipients: List<String>? = null

    @Expose
    override var recipientsNames: String = ""

    @Expose
    override var senderName: String = ""

    @Expose
    override var bodyPreview: String = ""

    @Expose
    override var hasAttachment: Boolean = false

    @Expose
    override var isReplied: Boolean = false

    override fun hasAttachment(): Boolean = hasAttachment
}
