/*
 * Gson fills the private field from the "appointment" key, and getEntity returns that
 * AppointmentImpl, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.AppointmentImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AppointmentWrapper : ValueWrapper<AppointmentImpl>() {
    @SerializedName("appointment")
    @Expose
    private var appointment: AppointmentImpl? = null
    override fun getEntity() = appointment
}
