/*
 * Describes one reminder choice: a RemindOptions string, its display label, and its lead time in
 * minutes before the appointment.
 */
package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Entity to specify the consumer app reminder options
 * [value] -  The reminder option value (RemindOptions)
 * [label] - The reminder option descriptive label
 * [minutes] -  The number of minutes prior to the appointment
 */
interface ReminderOption : SDKEntity {
    val value: String
    val label: String
    val minutes: Int
}
