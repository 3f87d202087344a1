package app

/** Creates the card events of one kind of card; null where that kind has no such event. */
interface CardControlEventSource {
    fun createControlEvent(cardId: String): CardControlEvent?

    fun createUnsupportedControlEvent(cardId: String): CardControlEvent?

    fun createDismissedEvent(cardId: String): CardControlEvent?

    fun createUnsupportedDismissedEvent(cardId: String): CardControlEvent?
}
