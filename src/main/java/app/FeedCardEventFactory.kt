/*
 * Supplies control and dismissed events for Feed cards by delegating to CardControlEvents; the
 * unsupported variants log a warning and return null.
 */
package app

import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog

class FeedCardEventFactory : CardControlEventSource {
    override fun createControlEvent(cardId: String) = CardControlEvents.createFeedCardControlEvent(cardId)

    /**
     * Callers must handle null, since no unsupported control event is produced for a Feed card;
     * the card id is used only in the log message.
     */
    override fun createUnsupportedControlEvent(cardId: String): CardControlEvent? {
        brazelog(BrazeLogger.Priority.W) {
            "Cannot create card control event for Feed card. Returning null. Card id: $cardId"
        }
        return null
    }

    override fun createDismissedEvent(cardId: String) = CardControlEvents.createFeedCardDismissedEvent(cardId)

    override fun createUnsupportedDismissedEvent(cardId: String): CardControlEvent? {
        brazelog(BrazeLogger.Priority.W) {
            "Cannot create card dismissed event for Feed card. Returning null. Card id: $cardId"
        }
        return null
    }
}
