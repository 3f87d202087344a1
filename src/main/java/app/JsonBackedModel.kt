package app

import org.json.JSONObject

/** A model read from, and kept as, a JSON object. */
abstract class JsonBackedModel(protected val json: JSONObject) : JsonPutable {
    /** Models without local assets ignore the paths. */
    open fun setLocalAssetPaths(remoteAssetToLocalAssetPaths: Map<String, String>) {}
}
