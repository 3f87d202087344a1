package com.taldavo.sdk.entity.consumer.tracker

import com.taldavo.sdk.entity.SDKEntity
import java.util.Date

/**
 * A representation of a tracker that has been saved to the API. Trackers are used to track
 * certain measurements, like blood pressure, weight, etc. This entity contains all of the actual data points that have been entered.
 *
 *
 * Refer to `TrackerDataPoint`.
 */
interface Tracker : SDKEntity {
    /**
     *  Returns the list of `TrackerDataPoint`s of the tracker entity.
     *
     * @return The list of `TrackerDataPoint`s of the tracker entity.
     */
    val data: List<TrackerDataPoint>?

    /**
     * Returns the date when the tracker measurement was created.
     *
     * @return The date when the tracker measurement was created.
     */
    val date: Date

    /**
     * Returns the source of the tracker (the source application which added a tracker data point).
     *
     * @return The source of the tracker.
     */
    val source: String?
}
