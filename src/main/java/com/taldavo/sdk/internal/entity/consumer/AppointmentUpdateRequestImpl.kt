/*
 * The body for updating an appointment, with an optional phone number that overrides the
 * initiator's. The appointment is kept in a private AppointmentImpl field under the JSON key
 * "appointment" and exposed as the Appointment interface.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.AppointmentUpdateRequest
import com.taldavo.sdk.entity.visit.Appointment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.visit.AppointmentImpl

class AppointmentUpdateRequestImpl : AbsSDKEntity(), AppointmentUpdateRequest {
    @Expose
    @SerializedName("appointment")
    private var _appointment: AppointmentImpl? = null
    /**
     * Null passes; any Appointment that is not an AppointmentImpl fails the cast with
     * ClassCastException.
     */
    override var appointment: Appointment?
        get() = _appointment
        set(value) { _appointment = value as AppointmentImpl? }

    @Expose
    override var initiatorOverridePhoneNumber: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AppointmentUpdateRequestImpl::class.java)
    }
}
