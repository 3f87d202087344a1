package app

/** An event about one card: its control impression or its dismissal. */
data class CardControlEvent(val name: String, val cardId: String)
