package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * Interface representing information about a visit integration config. Note: the subsequent
 * properties of this interface are not expected to be non-null when returned from the
 * AW SDK backend, as they are used for configuration for the integration process.
 */
interface VisitIntegrationConfig : SDKEntity
