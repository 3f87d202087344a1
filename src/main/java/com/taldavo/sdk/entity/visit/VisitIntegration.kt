package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents information about an integration for a Visit. Future integration types may be added;
 * ensure that the correct type is cast to using [getContext]
 */
interface VisitIntegration : SDKEntity {

    /**
     * The status of the integration
     *
     * @see [VisitIntegrationStatus]
     */
    @VisitIntegrationStatus
    val status: String?

    /**
     * The context of the integration.
     *
     * @see [VisitIntegrationContext]
     */
    @VisitIntegrationContext
    val context: String?

    /**
     * The context ID of the external system responsible for the visit (instance representation).
     */
    val contextIdentifier: String?

    /**
     * The configuration info for the integration
     */
    val config: VisitIntegrationConfig?
}
