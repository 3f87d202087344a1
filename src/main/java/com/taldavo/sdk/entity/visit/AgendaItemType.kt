package com.taldavo.sdk.entity.visit

/**
 * The values for agenda item types.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AgendaItemType {
    companion object {
        /**
         *  Identifies administered intake.
         */
        const val ADMINISTERED_INTAKE = "AdministeredIntake"

        /**
         *  Identifies media.
         */
        const val MEDIA = "Media"

        /**
         *  Identifies tracker reminder.
         */
        const val TRACKER_REMINDER = "TrackerReminder"

        /**
         *  Identifies visit.
         */
        const val VISIT = "Engagement"
    }
}
