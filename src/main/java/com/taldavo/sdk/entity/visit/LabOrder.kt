package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.Provider
import java.util.Date

/**
 * Represents a lab order for a given visit.
 */
interface LabOrder : SDKEntity {
    /**
     * The list of lab test codes for the lab order.
     */
    val codes: List<LabCode>

    /**
     * The date the lab order was created.
     */
    val orderDate: Date

    /**
     * The provider for the lab order.
     */
    val provider: Provider

    /**
     * The unique identifier for the lab order.
     */
    val requisitionId: String

    /**
     * A value indicating whether the lab order has been resolved.
     */
    val resolved: Boolean

    /**
     * The list of results for the lab order.
     */
    val results: List<LabOrderResult>

    /**
     * The date the lab order was reviewed.
     */
    val reviewDate: Date

    /**
     * The name of the lab provider for the lab order.
     */
    val vendorName: String
}
