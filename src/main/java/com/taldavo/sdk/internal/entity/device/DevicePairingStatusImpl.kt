/*
 * Reports whether a device is online and holds its pairing status string, with the online flag
 * exposed through an interface getter and a separate setter.
 */
package com.taldavo.sdk.internal.entity.device

import com.taldavo.sdk.entity.device.DevicePairingStatus
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * Implementation of [DevicePairingStatus]
 */
class DevicePairingStatusImpl : AbsSDKEntity(), DevicePairingStatus {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DevicePairingStatusImpl::class.java)
    }

    /**
     * Carries no Gson annotations, unlike the other entities here, so it only changes through
     * setDeviceOnline or the inherited entity machinery.
     */
    private var deviceOnline: Boolean = false

    override fun isDeviceOnline(): Boolean = deviceOnline

    fun setDeviceOnline(deviceOnline: Boolean) {
        this.deviceOnline = deviceOnline
    }

    /**
     * Public var with no default beyond null, so callers must allow for an unknown status.
     */
    override var devicePairingStatus: String? = null

}
