package com.taldavo.sdk.entity.visit

/**
 * Interface representing configuration information about a visit integration with Orbita
 */
interface VisitIntegrationOrbitaConfig : VisitIntegrationConfig {

    /**
     * The status URL for session creation
     */
    val statusUrl: String?

    /**
     * The URL for session creation
     */
    val url: String?
}
