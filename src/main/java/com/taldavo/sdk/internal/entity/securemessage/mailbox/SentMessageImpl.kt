/*
 * Adds no fields: it is a concrete subclass of the abstract mailbox message, so sent messages can
 * be instantiated and parceled.
 */
package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.taldavo.sdk.entity.securemessage.mailbox.SentMessage
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class SentMessageImpl : AbsMailboxMessageImpl(), SentMessage {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SentMessageImpl::class.java)
    }
}
