/*
 * Five String constants, each equal to its own name, kept in a companion object so the source-only
 * annotation can mark String values.
 */
package com.taldavo.sdk.entity

/**
 *
 * Identifies the type of network communication.
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NetworkType {

    companion object {
        const val WAN_3G = "WAN_3G"
        const val WAN_EDGE_OR_1X = "WAN_EDGE_OR_1X"
        const val WAN_LTE = "WAN_LTE"
        const val WAN_UNKNOWN = "WAN_UNKNOWN"
        const val WIFI = "WIFI"
    }
}
