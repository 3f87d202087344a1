/*
 * Reads the "topics" array of a secure message topic type response into TopicTypeImpl objects
 * returned by getEntity, or null without the key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.securemessage.TopicTypeImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ValueWrapper subclass for the Secure Message topic type response.
 */
internal class TopicTypesWrapper : ValueWrapper<List<TopicTypeImpl>>() {
    @SerializedName("topics")
    @Expose
    private var topics: List<TopicTypeImpl>? = null
    override fun getEntity() = topics
}
