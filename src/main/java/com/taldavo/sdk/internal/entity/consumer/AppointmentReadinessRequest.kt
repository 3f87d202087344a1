package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose

/**
 * The body that records the consumer's appointment readiness (the device tech check's outcome).
 */
class AppointmentReadinessRequest(readiness: AppointmentReadinessImpl) {
    @Expose
    val appointmentReadiness: AppointmentReadinessImpl = readiness
}
