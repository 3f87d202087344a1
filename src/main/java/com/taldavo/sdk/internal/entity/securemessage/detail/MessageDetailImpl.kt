/*
 * Holds a full secure message parsed from JSON: body, sender, recipients, attachments, and reply
 * and thread flags. These sit on top of the fields shared through AbsSecureMessageImpl.
 */
package com.taldavo.sdk.internal.entity.securemessage.detail

import android.text.Spanned
import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AttachmentReferenceImpl
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.AttachmentReference
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.securemessage.SecureMessage
import com.taldavo.sdk.entity.securemessage.TopicType
import com.taldavo.sdk.entity.securemessage.detail.MessageDetail
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AccountImpl
import com.taldavo.sdk.internal.entity.securemessage.AbsSecureMessageImpl

class MessageDetailImpl : AbsSecureMessageImpl(), MessageDetail {
    @Expose
    override var body: String = ""

    /**
     * Builds a new SpannableString from the raw body on every read. No markup is parsed, so the
     * result carries no styling.
     */
    override val bodySpanned: Spanned
        get() = android.text.SpannableString(body ?: "")

    @Expose
    override val sender: AccountImpl = AccountImpl()

    @Expose
    override val recipients: List<AccountImpl> = emptyList()

    @Expose
    override var recipientsNames: String = ""

    @Expose
    override val attachments: List<AttachmentReferenceImpl?> = emptyList()

    /**
     * Read from JSON independently of the attachments list, so it need not equal attachments.size.
     */
    @Expose
    override var attachmentCount: Int = 0

    @Expose
    override var canReply: Boolean = false

    @Expose
    override var isThreadOpen: Boolean = false

    /**
     * Returns the same field as the canReply property.
     */
    override fun canReply(): Boolean = canReply

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MessageDetailImpl::class.java)
    }
}
