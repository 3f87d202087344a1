/*
 * Groups string constants that name the pairing screen states. Because retention is SOURCE, the
 * annotation is gone after compilation, so nothing checks a string against this list at runtime.
 */
package com.taldavo.sdk.entity.device

/**
 * Fragment state for pairing device
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceFragmentStateName {

    companion object {
        const val POP_BACK_STACK = "POP_BACK_STACK"
        const val CLEAR_BACK_STACK = "CLEAR_BACK_STACK"
        const val SUMMARY = "SUMMARY"
        const val STATUS = "STATUS"
        const val QR_CODE = "QR_CODE"
        const val NETWORK_INPUT = "NETWORK_INPUT"
        const val ERROR_MESSAGE = "ERROR_MESSAGE"
    }
}
