package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.securemessage.mailbox.Mailbox
import com.taldavo.sdk.entity.securemessage.mailbox.MailboxMessage
import com.taldavo.sdk.internal.entity.AbsIdEntity

/**
 * A mailbox's messages of type [M], listed as its interface's type [T].
 */
abstract class AbsMailboxImpl<T : MailboxMessage, M : T> : AbsIdEntity(), Mailbox<T> {
    @Expose
    override val messages: List<M> = emptyList()

    @Expose
    override var total: Long = 0

    @Expose
    override var sortOrder: String = ""

    @Expose
    override var timestamp: Long = 0
}
