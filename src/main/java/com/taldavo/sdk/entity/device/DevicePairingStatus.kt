package com.taldavo.sdk.entity.device

import com.taldavo.sdk.entity.SDKEntity

/**
 * Device Pairing Status Entity
 */
interface DevicePairingStatus : SDKEntity {

    /**
     * The pairing status of the device.
     * @return one of the [DevicePairingStatusType] values
     */
    @DevicePairingStatusType
    val devicePairingStatus: String?

    /**
     * Once the device is set up successfully, this will be true. Otherwise it will be false.
     * @return true if the device is online, false otherwise
     */
    fun isDeviceOnline(): Boolean
}
