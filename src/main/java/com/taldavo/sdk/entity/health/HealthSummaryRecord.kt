package com.taldavo.sdk.entity.health

import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * Provides the details of a health summary record.
 */
interface HealthSummaryRecord : NamedSDKEntity {

    /**
     * Indicates the health summary record type.
     *
     * @return Health summary record type.
     */
    fun getDescription(): String

    /**
     * The date of the first occurrence of the health summary record.
     *
     * @return The date of the first occurrence of the health summary record.
     */
    fun getFirstOccurrence(): SDKLocalDate

    /**
     * The date of the most recent occurrence of the health summary record.
     *
     * @return The date of the most recent occurrence of the health summary record.
     */
    fun getLastOccurrence(): SDKLocalDate

    /**
     * Indicates whether the health summary record is self reported. Will be true if the health summary record was created by the consumer
     * (and therefore machine readable). Will be false if the health summary record was imported from an outside system.
     *
     * @return True if a self reported health summary record; false otherwise.
     */
    fun isSelfReported(): Boolean
}
