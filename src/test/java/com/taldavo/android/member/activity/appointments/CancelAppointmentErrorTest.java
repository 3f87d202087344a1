/*
 * Checks that cancelling an appointment which the backend deleted after its detail screen opened
 * keeps the member on that detail screen with an error. The test books an appointment through the
 * backend and builds an Appointment from the same JSON. It opens the detail screen with that
 * Appointment, then deletes the appointment with a direct HTTP DELETE, so the screen holds a stale
 * copy. It then clicks cancel, confirms in the dialog, and waits for the error fragment. Finally
 * it asserts that the activity is not finishing and did not start the appointments list.
 */
package com.taldavo.android.member.activity.appointments;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.appointment.Appointment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job 23's error path: an appointment that the practice has already taken off cannot be cancelled; the
 * member is told so and stays on its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class CancelAppointmentErrorTest {

    /**
     * Supplies the driver, the backend, the member authorization and the post helper used below.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Before
    public void setUp() throws Exception {
        // Marks the front camera as present in Robolectric's package manager; this runs before the
        // test starts the detail screen.
        shadowOf(support.driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    @Test
    public void cancellingAGoneAppointmentShowsTheError() throws Exception {
        // 86400000 ms is 24 hours, so the booked appointment lies a day ahead; post returns the
        // created appointment as a JSON string.
        final JsonObject booked = JsonParser.parseString(support.post("/restws/mem/entities/appointments/", "providerId", "prov-1",
                "appointmentTime", String.valueOf(System.currentTimeMillis() + 86400000L), "modality", "VIDEO")).getAsJsonObject();
        // Gson maps the same JSON onto Appointment, so the engagement id deleted below is the one
        // the detail screen shows.
        final Appointment appointment = new Gson().fromJson(booked, Appointment.class);
        final ShowAppointmentDetailActivity detail = (ShowAppointmentDetailActivity) support.driver.startActivity(
                ShowAppointmentDetailActivity.makeIntent(support.driver.app, appointment, false));
        // meanwhile the practice takes it off
        final Request gone = new Request.Builder().url(support.backend.baseUrl() + "/restws/api/appointment/"
                + appointment.getEngagementId().getEncryptedId()).header("Authorization", support.memberAuthorization()).delete().build();
        // execute is synchronous, so the delete has finished before the cancel click; close
        // releases the response, whose status is not checked.
        new OkHttpClient().newCall(gone).execute().close();

        detail.findViewById(R.id.appointment_details_btnCancelAppointment).performClick();
        // The confirmation dialog is looked up by its tag, and its Dialog is only used after the
        // fragment exists.
        support.driver.runUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("cancel_appointment") != null);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("cancel_appointment")).getDialog()
                .findViewById(R.id.button1).performClick();
        // The error fragment's tag appearing is what tells the test the cancel request was
        // refused.
        support.driver.runUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("cancel_appointment_error") != null);
        assertFalse(detail.isFinishing());
        final Intent next = shadowOf(detail).getNextStartedActivity();
        // Passes when no activity was started or when the one started is not the appointments
        // list.
        assertFalse(next != null && ShowAppointmentsActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
