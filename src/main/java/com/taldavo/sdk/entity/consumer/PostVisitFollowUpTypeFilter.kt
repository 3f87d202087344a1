/*
 * Gives the kinds of post-visit follow-up item a search can filter on as plain string constants. A
 * StringDef annotation groups them so that lint can flag any other literal passed where the
 * annotation is applied. The values are ordinary Strings, so nothing at runtime checks them.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef

/**
 * Mapped values to define `Type` of post-visit [com.taldavo.sdk.entity.visit.FollowUpItem] to filter on:
 * * Provider referrals defined by [com.taldavo.sdk.entity.visit.Referral]s ([REFERRAL])
 * * Imaging referrals defined by [com.taldavo.sdk.entity.visit.ImagingReferral]s ([IMAGING_REFERRAL])
 * * Lab referrals defined by [com.taldavo.sdk.entity.visit.LabReferral]s ([LAB_REFERRAL])
 * * Sick slips - defined by [com.taldavo.sdk.entity.visit.SickSlip]s ([SICKSLIP])
 * * Appointments - defined by [com.taldavo.sdk.entity.consumer.Appointment]s ([APPOINTMENT])
 * * Visit referrals - defined by [com.taldavo.sdk.entity.visit.VisitReferral]s ([VISIT_REFERRAL])
 */

@StringDef(
        PostVisitFollowUpTypeFilter.REFERRAL,
        PostVisitFollowUpTypeFilter.IMAGING_REFERRAL,
        PostVisitFollowUpTypeFilter.LAB_REFERRAL,
        PostVisitFollowUpTypeFilter.SICKSLIP,
        PostVisitFollowUpTypeFilter.APPOINTMENT,
        PostVisitFollowUpTypeFilter.VISIT_REFERRAL,
)
/**
 * SOURCE retention means the annotation exists only for compile-time checks and is absent from the
 * compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PostVisitFollowUpTypeFilter {

    /**
     * ALL is declared in the companion but is not one of the values listed in the StringDef above,
     * so lint does not count it among the accepted values for annotated parameters.
     */
    companion object {
        /** `Provider Referrals`, correspond to [com.taldavo.sdk.entity.visit.Referral]s */
        const val REFERRAL = "referral"
        /**`Imaging Referrals`, correspond to [com.taldavo.sdk.entity.visit.ImagingReferral]s */
        const val IMAGING_REFERRAL = "imagingReferral"
        /** `Lab Referrals`, correspond to [com.taldavo.sdk.entity.visit.LabReferral]s */
        const val LAB_REFERRAL = "labReferral"
        /**
         * Corresponding to [com.taldavo.sdk.entity.consumer.Appointment]s.
         */
        const val APPOINTMENT = "appointment"
        /** `Sick Slips`, [com.taldavo.sdk.entity.visit.SickSlip]s */
        const val SICKSLIP = "sickSlip"
        /** [com.taldavo.sdk.entity.visit.VisitReferral]s */
        const val VISIT_REFERRAL = "visitReferral"

        /**
         * All [PostVisitFollowUpTypeFilter]
         */
        const val ALL = "all"


    }
}
