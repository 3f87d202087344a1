package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Provides exam data associated with a visit.
 */
interface DeviceIntegration : SDKEntity {
    /**
     * Gets the device type.
     */
    val type: String?

    /**
     * Gets the encrypted id.
     */
    val encryptedId: String?

    /**
     * Gets the exam data results.
     */
    val examData: List<ExamData?>?
}
