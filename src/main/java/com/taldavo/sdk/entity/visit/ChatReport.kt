package com.taldavo.sdk.entity.visit

/**
 * A report of ChatItems, for a given Visit.
 */
interface ChatReport {
    /**
     * The list of [ChatItem]s for the visit, in the order returned from the backend.
     */
    val chatItems: List<ChatItem>

    /**
     * The last ordinal of the chat, according to the backend.
     */
    val lastOrdinal: Long
}
