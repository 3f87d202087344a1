package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents a lab test code with its name, for a given lab order.
 */
interface LabCode : SDKEntity {
    /**
     * The test code for the lab order.
     */
    val testCode: String

    /**
     * The test name for the lab order.
     */
    val testName: String
}
