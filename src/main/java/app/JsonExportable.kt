package app

/** A model exported as JSON that may have nothing to export. */
interface JsonExportable {
    val isEmpty: Boolean
}
