package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * The interface definition of the entity representing the scheduling information and results of a given visit [Visit].
 */
interface VisitSchedule : SDKEntity {
    /**
     * The epoch in millis representing date and time when the assessment started
     */
    val actualStartTime: Long?

    /**
     * The epoch in millis representing date and time when the assessment ended (since the epoch)
     */
    val postVisitEndTime: Long?

    /**
     * The epoch in millis representing date and time when the post-visit task period started
     */
    val postVisitStartTime: Long?

    /**
     * The epoch in millis representing date and time when the consumer entered the waiting room
     */
    val waitingRoomEntryTime: Long?

    /**
     * The epoch in millis representing date and time when the consumer cancelled the visit
     */
    val cancelledEventTime: Long?

    /**
     * The epoch in millis representing date and time when the consumer entered the pre-visit room
     */
    val initialPreVisitStartTime: Long?

    /**
     * The number of seconds the member spent waiting for their visit to be assigned
     */
    val waitDurationSecs: Int

    /**
     * Indicates whether the visit is scheduled or not
     *
     * @return TRUE if the visit is scheduled
     */
    val isScheduled: Boolean

    /**
     * The scheduled start time.
     */
    val scheduledStartTime: Long

    /**
     * Returns the set duration of the Visit (in milliseconds)
     */
    val allotedDurationMs: Int

    /**
     * Returns the set scheduled buffer time of the Visit (in milliseconds)
     */
    val allotedBufferMs: Int

    /**
     * Returns the actual duration of the Visit (in milliseconds)
     */
    val actualDurationMs: Int

    /**
     * Returns the extension duration (in minutes) scheduled for this Visit
     */
    val allotedExtensionDurationMins: Int
}
