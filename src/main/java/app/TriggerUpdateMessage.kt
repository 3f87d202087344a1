/*
 * Supplies a fixed message text about requesting a trigger update after a push click.
 */
package app

internal object TriggerUpdateMessage : Function0<String> {
    override fun invoke(): String {
        return "Requesting trigger update due to trigger-eligible push click event"
    }
}
