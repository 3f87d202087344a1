package com.taldavo.sdk.internal.entity.securemessage.mailbox

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.securemessage.mailbox.Inbox
import com.taldavo.sdk.entity.securemessage.mailbox.Mailbox
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class InboxImpl : AbsIdEntity(), Inbox {
    @Expose
    override val messages: List<InboxMessageImpl> = emptyList()

    @Expose
    override var total: Long = 0

    @Expose
    override var sortOrder: String = ""

    @Expose
    override var timestamp: Long = 0

    @Expose
    override var unread: Long = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(InboxImpl::class.java)
    }
}
