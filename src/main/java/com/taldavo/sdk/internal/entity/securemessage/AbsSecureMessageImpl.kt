/*
 * Holds the JSON fields shared by secure message types. Being abstract, it has no CREATOR;
 * concrete subclasses such as MessageDetailImpl supply one.
 */
package com.taldavo.sdk.internal.entity.securemessage

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.securemessage.SecureMessage
import com.taldavo.sdk.internal.entity.AbsIdEntity

/**
 * The subject, time and topic that every secure message has.
 */
abstract class AbsSecureMessageImpl : AbsIdEntity(), SecureMessage {
    @Expose
    override var subject: String = ""

    /**
     * Null when the JSON carries no timestamp.
     */
    @Expose
    override var timestamp: Long? = null

    @Expose
    override val topicType: TopicTypeImpl = TopicTypeImpl()

    @Expose
    override var isLastMessageInThread: Boolean = false

    @Expose
    override var isSystemNotification: Boolean = false
}
