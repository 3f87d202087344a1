package com.taldavo.sdk.entity.visit

/**
 * Used together with [Appointment].
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CheckInStatus {
    companion object {
        /**
         * Consumer checked in very early.
         */
        const val EARLY = "EARLY"

        /**
         * Consumer did not check in in time window.
         */
        const val LATE = "LATE"

        /**
         * A value indicating that there is no provider.
         */
        const val NO_PROVIDER = "NO_PROVIDER"

        /**
         * Consumer checked in right on time.
         */
        const val ON_TIME = "ON_TIME"
    }
}
