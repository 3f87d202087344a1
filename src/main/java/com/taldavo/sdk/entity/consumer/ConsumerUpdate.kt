package com.taldavo.sdk.entity.consumer

/**
 * The facade for a request to update a specific consumer in the system.
 */
interface ConsumerUpdate : AbsConsumerUpdate {

    /**
     * Whether text appointment reminders should be allowed for this consumer.
     */
    var isAppointmentReminderTextsEnabled: Boolean
}
