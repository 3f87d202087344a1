/*
 * Unwraps an answer holding one AppointmentReadiness. getWrapped and getAppointmentReadiness
 * return the same field, so generic AbsEntityWrapper code and direct callers see one value, or
 * null if it was never filled.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.member.AppointmentReadiness;

/**
 * The server's answer that carries one AppointmentReadiness under "appointmentReadiness".
 */
public class AppointmentReadinessWrapper extends AbsEntityWrapper<AppointmentReadiness> {

    private AppointmentReadiness appointmentReadiness;

    @Override
    public AppointmentReadiness getWrapped() {
        return appointmentReadiness;
    }

    public AppointmentReadiness getAppointmentReadiness() {
        return appointmentReadiness;
    }
}
