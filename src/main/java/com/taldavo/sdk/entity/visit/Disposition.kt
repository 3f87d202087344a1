package com.taldavo.sdk.entity.visit

/**
 * The disposition values of a visit.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class Disposition {
    companion object {
        /**
         * The visit has been bailed.
         */
        const val BAILED = "Bailed"

        /**
         * The visit has been collapse-deleted.
         */
        const val COLLAPSE_DELETED = "CollapseDeleted"

        /**
         * The visit has completed successfully (record visit done).
         */
        const val COMPLETED = "Completed"

        /**
         * The consulting provider has wrapped up.
         */
        const val CONSULTING_PROVIDER_WRAPPED_UP = "ConsultingProviderWrappedUp"

        /**
         * The consumer has canceled.
         */
        const val CONSUMER_CANCELED = "MemberCanceled"

        /**
         * The consumer has disconnected.
         */
        const val CONSUMER_DISCONNECTED = "MemberDisconnected"

        /**
         * Provider declined a Web Visit.
         */
        const val DECLINED = "Declined"

        /**
         * The appointment has been deleted from the schedule.
         */
        const val DELETED = "Deleted"

        /**
         * An error occurred during the call.
         */
        const val ERROR = "Error"

        /**
         * The request for a visit has expired with no provider responding.
         */
        const val EXPIRED = "Expired"

        /**
         * The current in-progress Web Conference.
         */
        const val IN_PROGRESS = "InProgress"

        /**
         * The Consulting provider has left the session and the session has been parked.
         */
        const val PARKED = "Parked"

        /**
         * The visit is in a post-visit conversation.
         */
        const val POST_VISIT_CONVERSATION = "PostVisitConversation"

        /**
         * The visit is in pre-visit screening.
         */
        const val PREVISIT_SCREENING = "PreVisitScreening"

        /**
         * The Provider has ended the session and left.
         */
        const val PROVIDER_CANCELED = "ProviderCanceled"

        /**
         * The Provider has disconnected.
         */
        const val PROVIDER_DISCONNECTED = "ProviderDisconnected"

        /**
         * The Provider has not accepted the call request in time.
         */
        const val PROVIDER_RESPONSE_TIMEOUT = "ProviderResponseTimeout"

        /**
         * The provider is wrapping up.
         */
        const val PROVIDER_WRAPUP = "ProviderWrapup"

        /**
         * The appointment is or was scheduled.
         */
        const val SCHEDULED = "Scheduled"

        /**
         * Provider is ending a scheduled web visit that has not yet begun or a standing appointment with no new information to report
         */
        const val UNPUBLISHED = "Unpublished"

        /**
         * The visit is unscheduled.
         */
        const val UNSCHEDULED = "Unscheduled"
    }
}
