package com.taldavo.sdk.entity.visit

/**
 * The status values of a lab result.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LabResultStatus {
    companion object {
        /**
         * A complete lab result.
         */
        const val COMPLETE = "CM"

        /**
         * No lab result.
         */
        const val NONE = ""

        /**
         * A partial lab result.
         */
        const val PARTIAL = "IP"
    }
}
