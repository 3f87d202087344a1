/*
 * Gson reads the "appointments" array into a list of AppointmentImpl here; getEntity returns it,
 * or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.AppointmentImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AppointmentsWrapper : ValueWrapper<List<AppointmentImpl>>() {
    @SerializedName("appointments")
    @Expose
    private var appointments: List<AppointmentImpl>? = null
    override fun getEntity() = appointments
}
