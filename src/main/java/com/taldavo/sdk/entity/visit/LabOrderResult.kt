package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.internal.entity.Id
import java.util.Date

/**
 * Represents a lab result for a given lab order.
 */
interface LabOrderResult {
    /**
     * The unique identifier for the lab result's PDF.
     */
    val pdfId: Id

    /**
     * The date the lab order result was received.
     */
    val receivedDate: Date

    /**
     * The status of the lab order result.
     */
    val status: String
}
