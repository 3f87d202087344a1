/*
 * String typedef for the endReason properties of Visit, VisitReport and VisitSummary. The
 * annotation only marks which constants are meant, and with SOURCE retention it is dropped at
 * compile time. No runtime check stops other strings, so code reading endReason needs a branch for
 * null and for unknown values.
 */
package com.taldavo.sdk.entity.visit

/**
 * Enumerated values of the end of visit reason.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VisitEndReason {

    /**
     * Several constant names differ from their string values: every CONSUMER_ constant maps to a
     * MEMBER_ string, for example CONSUMER_END is "MEMBER_END", and VISIT_EXPIRED is
     * "ENGAGEMENT_EXPIRED". Compare endReason with these constants using string equality, never
     * with a string built from a constant's name. Provider, member, assistant and initiator
     * reasons share one flat set, so a when over endReason needs an else branch. Because each is a
     * const val, every use is inlined as a literal into the calling code.
     */
    companion object {

        /**
         * Provider declined
         */
        const val PROVIDER_DECLINE = "PROVIDER_DECLINE"

        /**
         * Provider bailed
         */
        const val PROVIDER_BAIL = "PROVIDER_BAIL"

        /**
         * Provider ended the visit
         */
        const val PROVIDER_END = "PROVIDER_END"

        /**
         * Provider timed out
         */
        const val PROVIDER_RESPONSE_TIMEOUT = "PROVIDER_RESPONSE_TIMEOUT"

        /**
         * Provider disconnected
         */
        const val PROVIDER_DISCONNECT = "PROVIDER_DISCONNECT"

        /**
         * Provider failed the consumer initiated IVR
         */
        const val PROVIDER_IVR_AUTH_FAILED = "PROVIDER_IVR_AUTH_FAILED"

        /**
         * Provider logged out
         */
        const val PROVIDER_LOGOUT = "PROVIDER_LOGOUT"

        /**
         * Member ended the visit
         */
        const val CONSUMER_END = "MEMBER_END"

        /**
         * Member failed the consumer initiated IVR
         */
        const val CONSUMER_IVR_AUTH_FAILED = "MEMBER_IVR_AUTH_FAILED"

        /**
         * Member cancelled
         */
        const val CONSUMER_CANCEL = "MEMBER_CANCEL"

        /**
         * Member disconnected before assessment threshold
         */
        const val CONSUMER_DISCONNECT_PRE_THRESHOLD = "MEMBER_DISCONNECT_PRE_THRESHOLD"

        /**
         * Member disconnected after assessment threshold
         */
        const val CONSUMER_DISCONNECT_POST_THRESHOLD = "MEMBER_DISCONNECT_POST_THRESHOLD"

        /**
         * Visit expired
         */
        const val VISIT_EXPIRED = "ENGAGEMENT_EXPIRED"

        /**
         * Waiting room expired
         */
        const val WAITING_ROOM_EXPIRED = "WAITING_ROOM_EXPIRED"

        /**
         * Initiator logged out before the visit started
         */
        const val INITIATOR_LOGOUT_PRE_VISIT = "INITIATOR_LOGOUT_PRE_VISIT"

        /**
         * Initiator logged out after the visit started
         */
        const val INITIATOR_LOGOUT_AFTER_START = "INITIATOR_LOGOUT_AFTER_START"

        /**
         * The member has been forced to disconnect from the call
         */
        const val CONSUMER_FORCED_DISCONNECT = "MEMBER_FORCED_DISCONNECT"

        /**
         * The member initiated a transfer to another provider
         */
        const val CONSUMER_TRANSFER = "MEMBER_TRANSFER"

        /**
         * The asynchronous cost calculation failed
         */
        const val ASYNC_COST_CALC_EXCEPTION = "ASYNC_COST_CALC_EXCEPTION"

        /**
         * The assistant declined and transferred the visit
         */
        const val ASSISTANT_DECLINE_AND_TRANSFER = "ASSISTANT_DECLINE_AND_TRANSFER"

        /**
         * The assistant declined the visit
         */
        const val ASSISTANT_DECLINE = "ASSISTANT_DECLINE"

        /**
         * The provider declined and transferred the visit
         */
        const val PROVIDER_DECLINE_AND_TRANSFER = "PROVIDER_DECLINE_AND_TRANSFER"
    }
}
