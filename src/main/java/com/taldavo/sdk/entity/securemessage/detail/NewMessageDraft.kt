package com.taldavo.sdk.entity.securemessage.detail

import com.taldavo.sdk.entity.securemessage.TopicType

/**
 * A draft of a new secure message, before it has been sent.
 */
interface NewMessageDraft : AddressableMessageDraft {

    /**
     * Sets the [TopicType] that identifies the type/category of this message.
     */
    fun setTopicType(topicType: TopicType)
}
