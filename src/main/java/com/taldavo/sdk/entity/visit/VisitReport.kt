/*
 * Read-only record describing a past visit for listing: names, specialty, disposition and end
 * reason. It gives the visit date in two forms, date as an SDKLocalDate and rawDate as a Long
 * timestamp. isCompleted is documented as true when an end reason exists, so it tracks endReason
 * being non-null.
 */
package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.provider.ProviderType

/**
 * Entity defines a Visit report
 */
interface VisitReport : SDKEntity {

    /**
     * Returns the delegate defining the [VisitSchedule] for this report
     */
    val schedule: VisitSchedule

    /**
     * Returns the consumer name
     */
    val consumerName: String?

    /**
     * Returns the provider name
     */
    val providerName: String?

    /**
     * Returns the specialty [ProviderType] of the assigned provider
     */
    val specialty: ProviderType

    /**
     * Returns the disposition value for this Visit
     *
     * @see [Disposition]
     */
    @Disposition
    val disposition: String?

    /**
     * Returns the end reason value for this Visit
     *
     * @see [VisitEndReason]
     */
    @VisitEndReason
    val endReason: String?

    /**
     * Returns the display date for this Visit
     *
     * @return A [SDKLocalDate] object of the form yyyyMMdd
     */
    val date: SDKLocalDate

    /**
     * Returns a [Boolean] indicating whether the visit is complete or not.
     *
     * @return true if the visit has an end reason, false otherwise
     */
    val isCompleted: Boolean

    /**
     * Returns the user's entered date in form of timestamp
     */
    val rawDate: Long

    /**
     * Returns the proxy consumer name
     */
    val consumerProxyName: String?

    companion object {
        // Sentinel for a missing Long timestamp such as rawDate. Check for it before converting,
        // since -1 read as epoch millis would give a moment just before the epoch.
        const val NO_DATE = -1L
    }
}
