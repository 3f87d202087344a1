/*
 * Names the only device integration type the SDK defines. @StringDef lets lint check Strings
 * annotated with this type.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * The types of device integrations supported by the SDK.
 */
@StringDef(DeviceIntegrationType.TYTO)
@Retention(SOURCE)
annotation class DeviceIntegrationType {
    companion object {
        /**
         * Signifies that the visit is associated with Tyto.
         */
        const val TYTO = "TYTO"
    }
}
