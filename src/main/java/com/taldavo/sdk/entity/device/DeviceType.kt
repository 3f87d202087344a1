/*
 * Lists the values for DeviceData.deviceType, which are checked only at compile time.
 */
package com.taldavo.sdk.entity.device

/**
 * Type of device to pair the Consumer
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceType {

    companion object {
        const val TYTO = "TYTO"
    }
}
