/*
 * Source-only string typedef naming integration contexts, such as VisitIntegration.context values.
 */
package com.taldavo.sdk.entity.visit

/**
 * Type alias for the context string value associated with an [VisitIntegration].
 *
 * Currently supported Orbita values are listed here.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VisitIntegrationContext {

    /**
     * Also the key to look up in Visit.visitIntegrations.
     */
    companion object {

        /**
         * Orbita context
         */
        const val ORBITA = "ORBITA"
    }
}
