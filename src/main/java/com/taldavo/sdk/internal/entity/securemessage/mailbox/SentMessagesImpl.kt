/*
 * Binds the generic mailbox to sent types, so the messages list holds SentMessageImpl exposed as
 * SentMessage; unlike InboxImpl it keeps no unread count.
 */
package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.taldavo.sdk.entity.securemessage.mailbox.SentMessage
import com.taldavo.sdk.entity.securemessage.mailbox.SentMessages
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class SentMessagesImpl : AbsMailboxImpl<SentMessage, SentMessageImpl>(), SentMessages {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SentMessagesImpl::class.java)
    }
}
