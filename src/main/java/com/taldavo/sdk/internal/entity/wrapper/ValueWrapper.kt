/*
 * Base for Gson response wrappers: a subclass binds one JSON key to a field returned by getEntity,
 * and this class turns the shared "links" array into a name-keyed map on first read.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.RestLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A convenience class that wraps entities to be deserialized by GSON.
 */
internal abstract class ValueWrapper<T> {
    @SerializedName("links")
    @Expose
    private var links: List<RestLink>? = null

    private var _linkMap: Map<String, RestLink> = emptyMap()
    abstract fun getEntity(): T?

    /**
     * Returns links wrapped in a Map<String, RestLink>.
     *
     * @return links wrapped in a Map<String, RestLink>.
     */
    val linkMap: Map<String, RestLink>
        get() {
            // An empty map is never cached, so with no links the list is read again on every
            // access.
            if (_linkMap.isEmpty()) {
                _linkMap = toLinkMap(links)
            }
            return _linkMap
        }

    /**
     * Converts List<RestLink> to Map<String, RestLink>.
     *
     * @param linkList List to be converted
     * @return Map<String, RestLink> keyed by link name, empty if the list is null
     */
    private fun toLinkMap(linkList: List<RestLink>?): Map<String, RestLink> {
        // When two links share a name, the last one wins.
        return linkList?.associateBy({ it.name.orEmpty() }, { it }) ?: hashMapOf()
    }
}
