/*
 * Unwraps the "deviceIntegration" key of a JSON response: Gson fills the private field, and
 * getEntity returns it, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.DeviceIntegrationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DeviceIntegrationWrapper : ValueWrapper<DeviceIntegrationImpl>() {
    @SerializedName("deviceIntegration")
    @Expose
    private var deviceIntegration: DeviceIntegrationImpl? = null
    override fun getEntity() = deviceIntegration
}
