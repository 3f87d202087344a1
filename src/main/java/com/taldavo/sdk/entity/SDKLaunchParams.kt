/*
 * Reports which launch features are on; hasFeature takes one of the SDKLaunchFeature strings,
 * whose annotation checks arguments in source only.
 */
package com.taldavo.sdk.entity

interface SDKLaunchParams : SDKEntity {

    fun hasFeature(@SDKLaunchFeature feature: String): Boolean

    /**
     *
     * Identifies possible SDK feature/flow launching flags
     *
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SDKLaunchFeature {

        companion object {
            const val APPOINTMENT = "APPOINTMENT"
            const val VIDEO_INVITATION = "VIDEO_INVITATION"
        }
    }
}
