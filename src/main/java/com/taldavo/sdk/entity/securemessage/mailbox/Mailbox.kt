package com.taldavo.sdk.entity.securemessage.mailbox

import com.taldavo.sdk.entity.SDKEntity

/**
 * Contains a collection of [SecureMessages][SecureMessage], which is either sent or received.
 */
interface Mailbox<T : MailboxMessage> : SDKEntity {

    /**
     * The list of [SecureMessages][SecureMessage] for this mailbox.
     */
    val messages: List<T>

    /**
     * The total number of messages in the mailbox
     */
    val total: Long

    /**
     * The return order of the messages
     */
    val sortOrder: String

    /**
     * The timestamp that created this mailbox, in milliseconds since the Unix epoch.
     */
    val timestamp: Long
}
