/*
 * Asks the member whether they will join the upcoming visit on this device and routes them on from
 * their answer. Yes goes to the readiness results when the tech check has already passed, and to
 * the tech-check permissions screen otherwise. No goes to VisitNotOnThisDeviceActivity. Each next
 * screen gets the same appointment, email-link flag and tech-ready flag that this activity
 * received through makeIntent.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.util.LogUtil;

public class CheckDeviceForVisitActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = CheckDeviceForVisitActivity.class.getName();

    /**
     * The three values are read once from the launching Intent in onCreate and passed on unchanged
     * to whichever screen comes next.
     */
    Appointment appointment;
    boolean fromEmailLink;
    private boolean techReady;

    private static final String APPOINTMENT = "appointment";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String TECH_CHECK_READY = "techCheckReady";


    public static Intent makeIntent(Context context, boolean techReady, Appointment appointment, boolean fromEmailLink) {
        Intent intent = new Intent(context, CheckDeviceForVisitActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(TECH_CHECK_READY, techReady);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(LOG_TAG, "OnCreate called");

        this.setContentView(R.layout.appt_ready_check_device_for_visit);
        this.setTitle(R.string.appt_ready_upcoming_appointment);

        Intent intent = this.getIntent();
        appointment = intent.getParcelableExtra(APPOINTMENT);
        fromEmailLink = intent.getBooleanExtra(FROM_EMAIL_LINK, false);
        // Both flags default to false when the extra is missing, which sends a Yes answer to the
        // permissions screen.
        techReady = intent.getBooleanExtra(TECH_CHECK_READY, false);

        Button yesBtnView = this.findViewById(R.id.yes_btn);
        Button noBtnView = this.findViewById(R.id.no_btn);

        yesBtnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // techReady is true in this branch, so the results screen always receives true
                // here, and the permissions screen always receives false.
                if (techReady) {
                    intent = ShowAppointmentReadinessResultsActivity.makeIntent(CheckDeviceForVisitActivity.this, techReady, appointment, fromEmailLink);
                } else {
                    intent = TechCheckPermissionsActivity.makeIntent(CheckDeviceForVisitActivity.this, techReady, appointment, fromEmailLink);
                }
                // If the target activity is already in the task, CLEAR_TOP removes the activities
                // above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        noBtnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = VisitNotOnThisDeviceActivity.makeIntent(CheckDeviceForVisitActivity.this, techReady, appointment, fromEmailLink);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
}
