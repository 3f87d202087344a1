/*
 * Platform names as String constants under a source-only annotation.
 */
package com.taldavo.sdk.entity

/**
 *
 * Consumer platform.
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Platform {

    companion object {
        /**
         * Unlike the other constant sets, these values are mixed-case and differ from their names,
         * so comparisons must match that exact casing.
         */
        const val ANDROID= "Android"
        const val IOS = "iOS"
        const val IVR = "IVR"
        const val TELEHEALTH_VIDEO_CLIENT = "TelehealthVideoClient"
        const val WEB_BROWSER = "WebBrowser"
        const val WEB_KIOSK = "WebKiosk"
        const val WEB_SDK = "WebSdk"
    }
}
