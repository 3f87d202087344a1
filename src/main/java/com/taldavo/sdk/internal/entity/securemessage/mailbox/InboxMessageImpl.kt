/*
 * Adds an unread flag and a selfRecipient string to the mailbox message fields; both keep their
 * defaults when the JSON omits them.
 */
package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.securemessage.mailbox.InboxMessage
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class InboxMessageImpl : AbsMailboxMessageImpl(), InboxMessage {
    @Expose
    override var isUnread: Boolean = false

    @Expose
    override var selfRecipient: String = ""

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(InboxMessageImpl::class.java)
    }
}
