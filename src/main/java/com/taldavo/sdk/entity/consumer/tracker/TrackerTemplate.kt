package com.taldavo.sdk.entity.consumer.tracker

/**
 * A representation of a tracker template. These templates are fetched from the API, and contain information describing how to format the
 * input/output for each tracker. Each tracker consists of various components. For example, the Blood Pressure tracker has two components:
 * Systolic and Diastolic.
 *
 *
 * Refer to `TrackerComponentTemplate`.
 */
interface TrackerTemplate : AbsTracker, Comparable<TrackerTemplate> {
    /**
     * Returns the list of all components belonging to this tracker.
     *
     * @return The list of all components belonging to this tracker.
     */
    fun getComponents(): List<TrackerComponentTemplate>
}
