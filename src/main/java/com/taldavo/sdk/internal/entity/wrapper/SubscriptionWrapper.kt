/*
 * Reads the "subscription" object of a JSON response into a SubscriptionImpl and returns it
 * through getEntity, or null if the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.insurance.SubscriptionImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class is used to parse subscription responses from the JSON response
 */
internal class SubscriptionWrapper : ValueWrapper<SubscriptionImpl>() {
    @SerializedName("subscription")
    @Expose
    private var subscription: SubscriptionImpl? = null
    override fun getEntity() = subscription

    fun getSubscription() = subscription
}
