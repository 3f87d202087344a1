/*
 * String typedef for VisitIntegration.status. It is kept only in source, so at runtime the status
 * may still be null or a value outside this list.
 */
package com.taldavo.sdk.entity.visit

/**
 * Type alias for the status string value associated with an [VisitIntegration].
 *
 * Currently supported Orbita values are listed here.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VisitIntegrationStatus {

    /**
     * Spellings are inconsistent: INPROGRESS has no underscore while RE_QUEUED has one. Match the
     * status against these constants rather than typed literals.
     */
    companion object {

        /**
         * Integration has been queued
         */
        const val QUEUED = "QUEUED"

        /**
         * Integration is ready for provider to join
         */
        const val READY = "READY"

        /**
         * Integration is in progress
         */
        const val INPROGRESS = "INPROGRESS"

        /**
         * Integration was interrupted
         */
        const val INTERRUPTED = "INTERRUPTED"

        /**
         * Provider bailed on the integration
         */
        const val BAILED = "BAILED"

        /**
         * Integration has been re-queued due to an interruption
         */
        const val RE_QUEUED = "RE_QUEUED"

        /**
         * Integration encountered an error
         */
        const val ERROR = "ERROR"

        /**
         * Integration has completed
         */
        const val COMPLETED = "COMPLETED"
    }
}
