package com.taldavo.sdk.entity.securemessage.mailbox

import com.taldavo.sdk.entity.securemessage.SecureMessage

/**
 * The base for a [SecureMessage] that does not yet have any details.
 */
interface MailboxMessage : SecureMessage {

    /**
     * The list of recipient names for this message.
     */
    val recipients: List<String>?

    /**
     * The recipients displayed as human-readable names per the server's preference.
     */
    val recipientsNames: String

    /**
     * The sender's name for display purposes.
     */
    val senderName: String

    /**
     * A short preview of this [SecureMessage]'s body, as returned from the server, with all HTML stripped.
     */
    val bodyPreview: String

    /**
     * Returns whether this message has an attachment on the server.
     * @return whether this message has an attachment on the server.
     */
    fun hasAttachment(): Boolean

    /**
     * Returns whether this message has an attachment on the server.
     * @return whether this message has an attachment on the server.
     */
    val hasAttachment: Boolean

    /**
     * Returns whether or not the [SecureMessage] has been replied to.
     */
    val isReplied: Boolean
}
