/*
 * Groups chat items with a lastOrdinal value, both taken as delivered: lastOrdinal is not computed
 * from chatItems, and the list defaults to empty rather than null.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.visit.ChatItem
import com.taldavo.sdk.entity.visit.ChatReport
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ChatReportImpl : AbsIdEntity(), ChatReport {
    @Expose
    override val chatItems: List<ChatItemImpl> = emptyList()

    @Expose
    override var lastOrdinal: Long = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ChatReportImpl::class.java)
    }
}
