package com.taldavo.sdk.entity.visit

/**
 * The types of a referral.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReferralType {
    companion object {
        /**
         * Constant value for Imaging Referral.
         */
        const val IMAGING_REFERRAL = "IMAGING_REFERRAL"

        /**
         * Constant value for Labs Referral.
         */
        const val LAB_REFERRAL = "LAB_REFERRAL"

        /**
         * Constant value for Visit Referral.
         */
        const val VISIT_REFERRAL = "VISIT_REFERRAL"
    }
}
