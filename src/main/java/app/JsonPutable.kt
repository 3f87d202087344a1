package app

/** A model that can put itself into a JSON object or array. */
interface JsonPutable {
    fun forJsonPut(): Any
}
