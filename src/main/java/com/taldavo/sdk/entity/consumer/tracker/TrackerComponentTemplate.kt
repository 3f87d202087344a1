package com.taldavo.sdk.entity.consumer.tracker

/**
 * A representation of a component of a tracker template.
 *
 *
 * Refer to `AbsTrackerComponent`.
 */
interface TrackerComponentTemplate : AbsTrackerComponent {
    /**
     * Returns the minimum acceptable input value for this component.
     *
     * @return The minimum acceptable input value for this component.
     */
    val minimum: Double

    /**
     * Returns the maximum acceptable input value for this component.
     *
     * @return The maximum acceptable input value for this component.
     */
    val maximum: Double
}
