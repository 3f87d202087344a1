/*
 * Lists the values allowed for DevicePairingStatus.devicePairingStatus. With SOURCE retention, any
 * string still passes at runtime.
 */
package com.taldavo.sdk.entity.device

/**
 * Pairing status of device
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DevicePairingStatusType {

    companion object {
        const val PREVIOUSLY_PAIRED = "PREVIOUSLY_PAIRED"
        const val PAIRED = "PAIRED"
        const val NOT_PAIRED = "NOT_PAIRED"
    }
}
