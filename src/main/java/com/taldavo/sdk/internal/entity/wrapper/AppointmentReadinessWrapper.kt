/*
 * Unwraps the "appointmentReadiness" key of a JSON response: Gson fills the private field and
 * getEntity returns it, or null when missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.AppointmentReadinessImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AppointmentReadinessWrapper : ValueWrapper<AppointmentReadinessImpl>() {
    @SerializedName("appointmentReadiness")
    @Expose
    private var appointmentReadiness: AppointmentReadinessImpl? = null
    override fun getEntity() = appointmentReadiness
}
