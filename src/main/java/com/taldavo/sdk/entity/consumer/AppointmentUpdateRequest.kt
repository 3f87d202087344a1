/*
 * Carries an appointment to update and an optional phone number to use in place of the
 * initiator's.
 */
package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.Appointment

/**
 * Def for Appointment update request
 */
interface AppointmentUpdateRequest : SDKEntity {
    var appointment: Appointment?
    var initiatorOverridePhoneNumber: String?
}
