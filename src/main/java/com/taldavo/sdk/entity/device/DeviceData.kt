/*
 * Holds the input for pairing a device with a consumer: the device type, the consumer, and the
 * Wi-Fi network name and password. Gson reads and writes each field under its @SerializedName key.
 * Every field starts as null and is mutable, so a caller fills them in before the object is sent.
 */
package com.taldavo.sdk.entity.device

import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.google.gson.annotations.SerializedName

/**
 * Device Data
 */
class DeviceData : AbsSDKEntity() {

    /**
     * Type of device to pair when creating DevicePairingStatus
     */
    @SerializedName("type")
    @DeviceType
    var deviceType: String? = null

    /**
     * This is the object to pair device with the Consumer
     */
    @SerializedName("consumer")
    var consumer: Consumer? = null

    /**
     * This is the object which takes Wifi SSID for pairing the device
     */
    @SerializedName("networkSsid")
    var networkSsid: String? = null

    /**
     * This is the object which takes Wifi Password for pairing the device
     */
    @SerializedName("networkPassword")
    var networkPassword: String? = null

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator<DeviceData>(DeviceData::class.java)
    }
}
