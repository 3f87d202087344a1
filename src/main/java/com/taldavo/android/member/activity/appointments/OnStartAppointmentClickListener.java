package com.taldavo.android.member.activity.appointments;

/**
 * This call back interface provides a way for the start appointment click handler to return to
 * the fragment and tell it to start the appointment.
 */
public interface OnStartAppointmentClickListener {

    /**
     * Tells the fragment to start the appointment
     */
    void onStartAppointmentClicked();
}
