/*
 * Holds the notifications object that Gson reads from the "notifications" key of a response and
 * returns it from getEntity, or null without that key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.NotificationsImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class NotificationsWrapper : ValueWrapper<NotificationsImpl>() {
    @SerializedName("notifications")
    @Expose
    private var notifications: NotificationsImpl? = null
    override fun getEntity() = notifications
}
