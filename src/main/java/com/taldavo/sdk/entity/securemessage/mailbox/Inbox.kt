package com.taldavo.sdk.entity.securemessage.mailbox

/**
 * A mailbox containing [SecureMessages][SecureMessage] the user has received.
 */
interface Inbox : Mailbox<InboxMessage> {
    /**
     * The number of unread messages.
     */
    val unread: Long
}
