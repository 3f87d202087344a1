/*
 * Checks that the camera and microphone may be used for the video visit, then reports the outcome
 * before showing it. Tapping continue saves a pass at once if both are granted and otherwise
 * requests them. The permission result then saves whatever allGranted() returns. saveResult()
 * stores the outcome in techCheckPassed and adds an UpdateAppointmentReadinessResponderFragment.
 * Its success and error callbacks both open the results screen with that stored value, so the
 * result shown does not depend on the upload.
 */
package com.taldavo.android.member.activity.appointments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.member.AppointmentReadiness;
import com.taldavo.android.member.fragment.UpdateAppointmentReadinessResponderFragment;

/**
 * Appointment readiness step that checks this device for the video visit: the camera and
 * microphone must be allowed. The outcome is saved as the member's tech check result and shown.
 */
public class TechCheckPermissionsActivity extends BaseApplicationFragmentActivity implements
        UpdateAppointmentReadinessResponderFragment.OnUpdateAppointmentReadinessListener {

    /**
     * Extra keys shared with the other readiness screens' intents.
     */
    private static final String APPOINTMENT = "appointment";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String TECH_CHECK_READY = "techCheckReady";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 1;
    /**
     * Both permissions must be granted for the check to pass.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Set by saveResult and read by showResult when the server response arrives.
     */
    private boolean techCheckPassed;

    public static Intent makeIntent(final Context context, final boolean techReady, final Appointment appointment, final boolean fromEmailLink) {
        final Intent intent = new Intent(context, TechCheckPermissionsActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(TECH_CHECK_READY, techReady);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appt_ready_technical_checks);
        setTitle(R.string.appt_ready_upcoming_appointment);
        findViewById(R.id.continue_btn).setOnClickListener(v -> {
            if (allGranted()) {
                saveResult(true);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
            }
        });
    }

    /**
     * Returns false at the first permission not granted. For example, camera granted and
     * microphone denied gives false.
     */
    private boolean allGranted() {
        for (final String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state again instead of reading grantResults. A denial saves a
        // failed check rather than asking again.
        if (requestCode == PERMISSIONS_REQUEST) {
            saveResult(allGranted());
        }
    }

    private void saveResult(final boolean passed) {
        techCheckPassed = passed;
        // The appointment extra may be absent, and then a null engagement id is sent.
        final Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(UpdateAppointmentReadinessResponderFragment.newInstance(passed,
                appointment == null ? null : appointment.getEngagementId().getEncryptedId()),
                UpdateAppointmentReadinessResponderFragment.UPDATE_APPOINTMENT_READINESS_RESPONDER_TAG);
        // Can run from the permission callback, so the commit is allowed even if the activity
        // state has already been saved.
        ft.commitAllowingStateLoss();
    }

    private void showResult() {
        final Intent intent = getIntent();
        // Passes the stored outcome, the appointment and the email-link flag to the results
        // screen, and this step closes.
        startActivity(ShowAppointmentReadinessResultsActivity.makeIntent(this, techCheckPassed,
                intent.getParcelableExtra(APPOINTMENT), intent.getBooleanExtra(FROM_EMAIL_LINK, false)));
        finish();
    }

    @Override
    public void onUpdateAppointmentReadinessResponse(final AppointmentReadiness appointmentReadiness) {
        showResult();
    }

    @Override
    public void onUpdateAppointmentReadinessError() {
        showResult();
    }
}
