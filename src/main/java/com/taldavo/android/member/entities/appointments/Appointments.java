/*
 * Groups an array of appointments with one long timestamp; the array is returned and stored by
 * reference, never copied.
 */
package com.taldavo.android.member.entities.appointments;

import com.taldavo.android.member.entities.appointment.Appointment;

public class Appointments {

    Appointment[] appointments;
    long timestamp;

    public Appointment[] getAppointments() {
        return appointments;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAppointments(Appointment[] appointments) {
        this.appointments = appointments;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
