/*
 * Names the provider status strings carried in ProviderInfo.visibility. Because retention is
 * source-only, nothing rejects other strings at runtime.
 */
package com.taldavo.sdk.entity.provider

/**
 * Visibility options for providers.
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ProviderVisibility {
    companion object {
        const val WEB_BUSY: String = "WEB_BUSY"
        const val WEB_AVAILABLE: String = "WEB_AVAILABLE"
        const val PHONE_BUSY: String = "PHONE_BUSY"
        const val PHONE_AVAILABLE: String = "PHONE_AVAILABLE"
        const val ON_CALL: String = "ON_CALL"
        const val OFFLINE: String = "OFFLINE"
    }
}
