package com.taldavo.sdk.entity.securemessage

import com.taldavo.sdk.entity.SDKEntity

/**
 * Secure Messages are used by consumers to exchange messages with their providers. Practices may enable this feature for secure
 * messaging with users within the practice or with external practices.
 *
 * The complete list of [SecureMessage]s is encapsulated by the [com.taldavo.sdk.entity.securemessage.mailbox.Mailbox].
 * Note that some parts of this interface are sparsely populated for certain instances of implementation types.
 */
interface SecureMessage : SDKEntity {

    /**
     * The subject of the [SecureMessage].
     */
    val subject: String

    /**
     * The timestamp that created this [SecureMessage], in milliseconds since the Unix epoch.
     */
    val timestamp: Long?

    /**
     * The [TopicType] that identifies the type/category of this [SecureMessage].
     */
    val topicType: TopicType

    /**
     * An indication from the server as to whether this was the last message in the thread to which it belongs. Note that [MessageDetail]
     * instances are populated with the whole thread, and this information is generally not useful.
     */
    val isLastMessageInThread: Boolean

    /**
     * Whether this message is system-generated.
     */
    val isSystemNotification: Boolean
}
