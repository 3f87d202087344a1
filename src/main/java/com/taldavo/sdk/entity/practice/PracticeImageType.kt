/*
 * Names the practice image kinds, passed as plain strings to PracticeInfo.getImageUrl.
 */
package com.taldavo.sdk.entity.practice

@Retention(AnnotationRetention.SOURCE)
annotation class PracticeImageType {
    companion object {
        const val LOGO_LARGE: String = "LOGO_LARGE"
        const val LOGO_SMALL: String = "LOGO_SMALL"
        const val CARD_OVERLAY: String = "CARD_OVERLAY"
    }
}
