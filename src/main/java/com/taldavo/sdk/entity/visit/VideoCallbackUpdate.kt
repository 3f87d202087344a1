package com.taldavo.sdk.entity.visit

/**
 * The values of a video callback update.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VideoCallbackUpdate {
    companion object {
        const val EXTERNAL_ACCEPTED = "EXTERNAL_ACCEPTED"
        const val EXTERNAL_CANCELED = "EXTERNAL_CANCELED"
    }
}
