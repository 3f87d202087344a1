/*
 * Holds an outgoing secure message as Gson-mapped fields plus a few typed setters. The body lives
 * in a private field mapped to the JSON key "body" and is read back through body and bodySpanned.
 * The contact setter keeps the contact and recipientName in step. The attachment, topic and
 * contact setters cast their interface argument to the matching Impl class, so any other
 * implementation throws ClassCastException.
 */
package com.taldavo.sdk.internal.entity.securemessage.detail

import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.AttachmentReference
import com.taldavo.sdk.entity.UploadAttachment
import com.taldavo.sdk.entity.securemessage.TopicType
import com.taldavo.sdk.entity.securemessage.detail.NewMessageDraft
import com.taldavo.sdk.entity.securemessage.detail.SecureMessageContact
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.UploadAttachmentImpl
import com.taldavo.sdk.internal.entity.securemessage.TopicTypeImpl

/**
 * A message being written: new, a reply or a forward. A reply keeps its original's recipient; the
 * others are addressed to a contact.
 */
class MessageDraftImpl : AbsSDKEntity(), NewMessageDraft {
    @Expose
    override var subject: String = ""

    @Expose
    @SerializedName("body")
    private var text: String = ""

    override val body: String
        get() = text

    /**
     * Wraps the stored text as-is, with no HTML parsing, and builds a new object on every read;
     * after setBody(Editable) it therefore holds the markup characters.
     */
    override val bodySpanned: Spanned
        get() = SpannableString(body)

    @Expose
    override var recipientName: String = ""

    @Expose
    override var isAttachHealthSummary: Boolean = false

    @Expose
    override var sourceAttachments: List<AttachmentReference?> = emptyList()

    @Expose
    override var timestamp: Long? = null

    @Expose
    private var topic: TopicTypeImpl? = null

    /**
     * While no topic is set, each read returns a new empty TopicTypeImpl, and that fallback is not
     * stored.
     */
    override val topicType: TopicType
        get() = topic ?: TopicTypeImpl()

    override val isLastMessageInThread: Boolean = true

    override val isSystemNotification: Boolean = false

    @Expose
    private var contact: SecureMessageContactImpl? = null

    override var recipientContact: SecureMessageContact?
        get() = contact
        set(value) {
            // Setting null clears the contact and resets recipientName to "", and a contact whose
            // name is null also gives "".
            contact = value as SecureMessageContactImpl?
            recipientName = value?.name ?: ""
        }

    /** The message this draft replies to or forwards, and how. */
    @Expose
    var sourceMessageId: String? = null

    @Expose
    var sourceMessageType: String? = null

    @Expose
    var actionType: String? = null

    var attachment: UploadAttachmentImpl? = null

    override fun setAttachment(uploadAttachment: UploadAttachment) {
        attachment = uploadAttachment as UploadAttachmentImpl
    }

    override fun setBody(body: String) {
        text = body
    }

    override fun setBody(editable: Editable) {
        // With the consecutive-lines option, newline-delimited lines are wrapped in <p> elements,
        // so the stored body becomes HTML rather than plain text.
        text = Html.toHtml(editable, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
    }

    override fun clearRecipientDetails() {
        recipientContact = null
    }

    override fun setTopicType(topicType: TopicType) {
        topic = topicType as TopicTypeImpl
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MessageDraftImpl::class.java)
    }
}
