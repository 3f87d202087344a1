package com.taldavo.sdk.internal.entity.tytoLiveStream

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The server's answer about device pairing: the pairing code and server, and the device's status.
 */
class DevicePairingResponse : AbsSDKEntity() {
    @Expose
    val pairingCode: String? = null

    @Expose
    val applicationServerUrl: String? = null

    @Expose
    val devicePairingStatus: String? = null

    @Expose
    val isDeviceOnline: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DevicePairingResponse::class.java)
    }
}
