/*
 * Builds feed card events: each factory pairs its fixed event name with the given card id.
 */
package app

object CardControlEvents {
    const val FEED_CARD_CONTROL = "feed_card_control"
    const val FEED_CARD_DISMISSED = "feed_card_dismissed"

    fun createFeedCardControlEvent(cardId: String) = CardControlEvent(FEED_CARD_CONTROL, cardId)

    fun createFeedCardDismissedEvent(cardId: String) = CardControlEvent(FEED_CARD_DISMISSED, cardId)
}
