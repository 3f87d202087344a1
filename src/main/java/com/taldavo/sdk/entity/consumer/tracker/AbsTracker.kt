package com.taldavo.sdk.entity.consumer.tracker

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * A representation of a tracker. Trackers are used to track certain measurements, like
 * blood pressure, weight, etc.
 *
 * Refer to:
 * - [Tracker]
 * - [TrackerTemplate]
 */
interface AbsTracker : NamedSDKEntity {

    /**
     *  Returns the ID of the tracker entity.
     *
     * @return The ID of the tracker entity.
     */
    fun getUUID(): String

    /**
     * Returns the title of the tracker, such as "Blood Pressure".
     *
     * @return The tracker's title.
     */
    fun getTitle(): String
}
