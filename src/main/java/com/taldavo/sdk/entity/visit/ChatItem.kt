package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * Entity object containing chat information.
 */
interface ChatItem : SDKEntity {

    /**
     * The chat text decoded to UTF-8 string.
     */
    val decodedMessage: String

    /**
     * The first name of the user making the chat.
     */
    val firstName: String

    /**
     * The full name of the user making the chat.
     */
    val fullName: String

    /**
     * Gender of sender.
     */
    val gender: String

    /**
     * The last name of the user making the chat.
     */
    val lastName: String

    /**
     * Gender of sender in localized string format.
     */
    val localizedGenderName: String?

    /**
     * The underlying chat message.
     */
    val message: String

    /**
     * The message type.
     */
    val messageType: String

    /**
     * The ordinal of the chat message.
     */
    val ordinal: Long

    /**
     * The time of the chat message.
     */
    val timeStamp: Long

    /**
     * The type of user that sent this chat.
     */
    val userType: String

    /**
     * Returns whether or not this was a chat made by the current consumer.
     */
    val isSelf: Boolean
}
