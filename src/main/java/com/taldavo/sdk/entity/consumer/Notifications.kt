package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Notifications for a given member
 */
interface Notifications : SDKEntity {

    /**
     * The number of messages in the member's inbox.
     */
    val totalInboxCount: Int

    /**
     * The number of unread messages in the member's inbox.
     */
    val unreadInboxCount: Int

    /**
     * The number of scheduled appointments for a member.
     */
    val appointmentCount: Int

    /** The number of dependent access requests the consumer has outstanding, possibly zero. */
    val dependentAccessRequestCount: Int

    /**
     * `true` if it is time to get a member's next appointment.
     */
    val isTimeForNextAppointment: Boolean
}
