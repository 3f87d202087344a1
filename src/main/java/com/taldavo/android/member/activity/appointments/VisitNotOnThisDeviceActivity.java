/*
 * Shown when the visit will happen on another device. OK returns to AfterLoginActivity with an
 * extra asking it to end the readiness flow by showing appointments.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.appointment.Appointment;

/**
 * Appointment readiness step for a visit the member will take on another device: a note that the
 * other device must be checked, then on to the appointments.
 */
public class VisitNotOnThisDeviceActivity extends BaseApplicationFragmentActivity {

    private static final String APPOINTMENT = "appointment";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String TECH_CHECK_READY = "techCheckReady";
    /**
     * Extra name and value sent to AfterLoginActivity when OK is tapped.
     */
    private static final String FINISH_APPOINTMENT_READINESS_FLOW = "finishAppointmentReadinessFlow";
    private static final String SHOW_APPOINTMENTS = "showAppointments";

    public static Intent makeIntent(final Context context, final boolean techReady, final Appointment appointment, final boolean fromEmailLink) {
        final Intent intent = new Intent(context, VisitNotOnThisDeviceActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(TECH_CHECK_READY, techReady);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appt_ready_visit_not_on_this_device);
        setTitle(R.string.appt_ready_upcoming_appointment);
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            final Intent intent = new Intent(this, AfterLoginActivity.class);
            intent.putExtra(FINISH_APPOINTMENT_READINESS_FLOW, SHOW_APPOINTMENTS);
            // CLEAR_TOP closes every activity above an existing AfterLoginActivity in the task,
            // including the readiness steps, and NO_ANIMATION skips the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        });
    }
}
