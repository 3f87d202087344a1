package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.securemessage.SecureMessage
import com.taldavo.sdk.entity.securemessage.TopicType
import com.taldavo.sdk.entity.securemessage.mailbox.MailboxMessage
import com.taldavo.sdk.entity.securemessage.mailbox.SentMessage
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.securemessage.TopicTypeImpl

class SentMessageImpl : AbsIdEntity(), SentMessage {
    @Expose
    override var subject: String = ""

    @Expose
    override var timestamp: Long? = null

    @Expose
    override val topicType: TopicTypeImpl = TopicTypeImpl()

    @Expose
    override var isLastMessageInThread: Boolean = false

    @Expose
    override var isSystemNotification: Boolean = false

    @Expose
    override var recipients: List<String>? = null

    @Expose
    override var recipientsNames: String = ""

    @Expose
    override var senderName: String = ""

    @Expose
    override var bodyPreview: String = ""

    @Expose
    override var hasAttachment: Boolean = false

    @Expose
    override var isReplied: Boolean = false

    override fun hasAttachment(): Boolean = hasAttachment

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SentMessageImpl::class.java)
    }
}
