package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.Visit

/**
 * Provides exam data request associated with a visit.
 */
interface DeviceIntegrationRequest : SDKEntity {
    /**
     * Sets the visit.
     *
     * @param visit the associated visit
     */
    var visit: Visit?

    /**
     * Gets or sets the exam data results.
     */
    var examData: List<ExamDataRequest?>?
}
