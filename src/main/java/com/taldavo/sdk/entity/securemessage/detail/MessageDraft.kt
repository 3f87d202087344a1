package com.taldavo.sdk.entity.securemessage.detail

import android.text.Editable
import android.text.Spanned
import com.taldavo.sdk.entity.AttachmentReference
import com.taldavo.sdk.entity.UploadAttachment
import com.taldavo.sdk.entity.securemessage.SecureMessage
import com.taldavo.sdk.exception.AttachmentTooBigException
import com.taldavo.sdk.exception.AttachmentTypeRejectedException
import java.io.IOException

/**
 * Represents a draft secure message, before it has been sent.
 */
interface MessageDraft : SecureMessage {

    /**
     * The subject for this draft message.
     */
    override var subject: String

    /**
     * The plain-text body for this draft message.
     */
    val body: String

    /**
     * If [body] contains HTML, it will have been rendered to a [Spanned], making HTML tags invisible and
     * straightforward to put into a [android.widget.TextView]. Otherwise, it will just be the contents of [body].
     */
    val bodySpanned: Spanned

    /**
     * The plain-text recipient for this draft message.
     */
    val recipientName: String

    /**
     * Whether to attach a health summary to this message, at the time of sending.
     */
    var isAttachHealthSummary: Boolean

    /**
     * The list of source attachments included on this draft message.
     */
    val sourceAttachments: List<AttachmentReference?>

    /**
     * Sets the outgoing attachment of this draft from the given [uploadAttachment].
     * @param uploadAttachment The [UploadAttachment] to include in the message.
     */
    @Throws(AttachmentTypeRejectedException::class, AttachmentTooBigException::class, IOException::class)
    fun setAttachment(uploadAttachment: UploadAttachment)

    /**
     * Sets the body of this draft message as a raw string. The current body will be replaced.
     * @param body The new body of this draft message.
     */
    fun setBody(body: String)

    /**
     * Sets the body of this draft message as an [Editable].
     * @param editable The [Editable] from which this message body should be derived.
     */
    fun setBody(editable: Editable)
}
