package app

/** An event that can trigger an action, named by its type. */
data class TriggerEvent(val type: String)
