package com.taldavo.sdk.entity.securemessage.mailbox

/**
 * A [SecureMessage] the user has received.
 */
interface InboxMessage : MailboxMessage {

    /**
     * A value indicating whether the message has not been read yet.
     */
    val isUnread: Boolean

    /**
     * The self recipient for this message.  In a system with multiple providers - the recipient may not always be the
     * current consumer - this value disambiguates which name belongs to the consumer.
     */
    val selfRecipient: String
}
