package com.taldavo.sdk.entity.securemessage.detail

import android.text.Spanned
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.AttachmentReference
import com.taldavo.sdk.entity.securemessage.SecureMessage

/**
 * Represents a [SecureMessage] retrieval in the context of a thread. All messages are part of a thread, though the actual thread may be
 * shorter than what was requested.
 * Includes details from the latest message in the thread - meaning all messages feature the same information about who sent the latest message
 * and who replied to it (if at all).
 */
interface MessageDetail : SecureMessage {

    /**
     * This is the message body, as retrieved from the service - often containing HTML, though some messages (such as system generated
     * replies) contain plain text.
     */
    val body: String

    /**
     * If [body] contains HTML, it will have been rendered to a [Spanned], making HTML tags invisible and straightforward
     * to put into a [android.widget.TextView]. Otherwise, it will just be the contents of [body].
     */
    val bodySpanned: Spanned

    /**
     * The sender of the [MessageDetail]. Note that the sender may differ within the same thread.
     */
    val sender: Account

    /**
     * The list of recipients for of the [MessageDetail]. Note that the recipients may differ within the same thread.
     */
    val recipients: List<Account>

    /**
     * The recipients displayed as human-readable names per the server's preference.
     */
    val recipientsNames: String

    /**
     * The list of [AttachmentReference]s for this [MessageDetail].
     */
    val attachments: List<AttachmentReference?>

    /**
     * The number of source attachments included on this [MessageDetail].
     */
    val attachmentCount: Int

    /**
     * Returns whether this message can be replied to.
     */
    fun canReply(): Boolean

    /**
     * Returns whether this message can be replied to.
     */
    val canReply: Boolean

    /**
     * Returns whether this message is contained within an open conversation, at the time of the request.
     * If the message is part of a thread that is closed, it cannot be further replied to.
     */
    val isThreadOpen: Boolean
}
