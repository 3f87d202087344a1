/*
 * Gson fills the private field from the "consumer" key, and getEntity returns that ConsumerImpl,
 * or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class ConsumerWrapper : ValueWrapper<ConsumerImpl>() {
    @SerializedName("consumer")
    @Expose
    private var consumer: ConsumerImpl? = null
    override fun getEntity() = consumer
}
