/*
 * Gson fills the private field from the "chatReport" key. getEntity and getChatReport both return
 * that same report, or null.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.ChatReportImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class ChatReportWrapper : ValueWrapper<ChatReportImpl>() {
    @SerializedName("chatReport")
    @Expose
    private var chatReport: ChatReportImpl? = null
    override fun getEntity() = chatReport

    fun getChatReport() = chatReport
}
