/*
 * Binds the generic mailbox to inbox types, so Gson builds the messages list as InboxMessageImpl
 * while callers see InboxMessage, and adds an unread count that defaults to 0.
 */
package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.securemessage.mailbox.Inbox
import com.taldavo.sdk.entity.securemessage.mailbox.InboxMessage
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class InboxImpl : AbsMailboxImpl<InboxMessage, InboxMessageImpl>(), Inbox {
    @Expose
    override var unread: Long = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(InboxImpl::class.java)
    }
}
