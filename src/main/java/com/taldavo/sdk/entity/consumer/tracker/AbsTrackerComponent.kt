package com.taldavo.sdk.entity.consumer.tracker

/**
 * A representation of a component of a tracker. Each component applies to a different measurement, and each contains information which
 * describes how to format the input/output relating to that component.
 *
 *
 * Refer to:
 * - [TrackerDataPoint]
 * - [TrackerComponentTemplate]
 */
interface AbsTrackerComponent : AbsTracker {

    /**
     * Returns the abbreviated unit of measurement for this component (kg for weight).
     *
     * @return The abbreviated unit of measurement for this component.
     */
    fun getUnitOfMeasurementShortDescription(): String

    /**
     * Returns the full name describing the unit of measurement for this component (kilograms for weight).
     *
     * @return The full name describing the unit of measurement for this component.
     */
    fun getUnitOfMeasurementFullDescription(): String
}
