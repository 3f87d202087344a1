package com.taldavo.sdk.entity.consumer.tracker

import java.util.Date

/**
 * A representation of a data point in a tracker component that has been saved to the API. Trackers are used
 * to track certain measurements, like blood pressure, weight, etc. A tracker component is just a piece of the overall
 * measurement.
 *
 *
 * For example, the "Blood Pressure" tracker consists of two "TrackerDataPoint" components: "Systolic" and "Diastolic".
 *
 *
 * Each TrackerDataPoint entity contains all of the actual data points that have been entered for a given component. For example, if an
 * individual has entered "135/85" for his/her blood pressure, the "Systolic" component would have a single data point with the value 135,
 * and the "Diastolic" component would have a single data point with the value 85.
 */
interface TrackerDataPoint : AbsTrackerComponent {
    /**
     * Returns the value of the data point.
     *
     * @return The value of the data point.
     */
    fun getValue(): Double

    /**
     * Returns the date when the tracker's component data point was measured.
     *
     * @return The date when the tracker's component data point was measured.
     */
    fun getMeasurementDate(): Date
}
