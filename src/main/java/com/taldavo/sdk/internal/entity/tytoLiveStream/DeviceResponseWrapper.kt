/*
 * Unwraps the JSON object under the key "devicePairing" into a DevicePairingResponse. getEntity
 * and getResponse both return that same field, which is null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.tytoLiveStream

import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse
import com.taldavo.sdk.internal.entity.wrapper.ValueWrapper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DeviceResponseWrapper : ValueWrapper<DevicePairingResponse>() {
    @SerializedName("devicePairing")
    @Expose
    private var devicePairing: DevicePairingResponse? = null
    override fun getEntity() = devicePairing

    fun getResponse() = devicePairing
}
