package app

/** An action run when its trigger event occurs, named by its id. */
data class TriggeredAction(val id: String)
