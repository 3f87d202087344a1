package com.taldavo.sdk.entity.visit

/**
 * Post visit items can be divided into categories.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PostVisitItemType {
    companion object {
        /**
         * Type "Appointment".
         */
        const val APPOINTMENT = "APPOINTMENT"

        /**
         * Type "Sickslip".
         */
        const val SICKSLIP = "SICKSLIP"

        /**
         * Type "Referral".
         */
        const val REFERRAL = "REFERRAL"
    }
}
