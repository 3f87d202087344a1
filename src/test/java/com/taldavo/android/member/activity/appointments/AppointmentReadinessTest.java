/*
 * Covers the appointment-readiness flow in two ways. The first test builds each activity itself
 * with Robolectric and follows the intents it starts: a short number is refused on the reminders
 * screen, and a valid one moves on to the device check once the backend has answered. The second
 * books a video appointment on the backend, logs in again and lets the driver follow each screen,
 * from the readiness summary through reminders, the device question and the permission check to
 * the results, which must report a passed check.
 */
package com.taldavo.android.member.activity.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointment.Appointment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Appointment readiness: text reminders need a valid phone number, the device check leads to the
 * permissions check, whose outcome is saved and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class AppointmentReadinessTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /** An upcoming video appointment, as the appointments list hands it to the readiness flow. */
    private static Appointment appointment() {
        // A video appointment one hour (3,600,000 ms) after the moment it is built, with only ids,
        // modality, start time and specialty set. Building it at call time keeps it upcoming.
        return new Gson().fromJson("{\"engagementId\":{\"encryptedId\":\"appt-1\",\"persistentId\":\"appt-1\"},"
                + "\"modality\":\"VIDEO\",\"scheduledStartTimestamp\":" + (System.currentTimeMillis() + 3600000L)
                + ",\"specialty\":{\"title\":\"Family Medicine\"}}", Appointment.class);
    }

    @Test
    public void textRemindersRefuseABadPhoneNumberAndGoOnWithAGoodOne() throws Exception {
        // This test drives the screens without the driver: setup() runs the activity through
        // create, start and resume so its views exist, and intents are read from the activity's
        // shadow.
        final CheckForAppointmentReadinessActivity readiness = Robolectric.buildActivity(CheckForAppointmentReadinessActivity.class,
                CheckForAppointmentReadinessActivity.makeIntent(RuntimeEnvironment.getApplication(), false, appointment(), false)).setup().get();
        readiness.findViewById(R.id.continue_btn).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, and the reminders
        // activity is then built from that intent by hand.
        final Intent remindersIntent = shadowOf(readiness).getNextStartedActivity();
        assertEquals(TextRemindersActivity.class.getName(), remindersIntent.getComponent().getClassName());

        final TextRemindersActivity reminders = Robolectric.buildActivity(TextRemindersActivity.class, remindersIntent).setup().get();
        final EditText phone = reminders.findViewById(R.id.phone_number_text);
        // Two digits are too few: the field gets an error and no next screen is started.
        phone.setText("12");
        reminders.findViewById(R.id.continue_btn).performClick();
        assertNotNull(phone.getError());
        assertNull(shadowOf(reminders).getNextStartedActivity());

        phone.setText("6175550199");
        reminders.findViewById(R.id.continue_btn).performClick();
        // A valid number waits on the backend; runRequestsUntil serves pending requests until the
        // reminders screen has started another activity, and returns whether it did.
        assertTrue(support.runRequestsUntil(() -> shadowOf(reminders).peekNextStartedActivity() != null));
        assertEquals(CheckDeviceForVisitActivity.class.getName(), shadowOf(reminders).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the login, with a video appointment the next one: the readiness screens, text reminders, the device check. */
    @Test
    public void deviceCheckSavesAndShowsTheResult() throws Exception {
        final AppDriver driver = support.driver;
        final Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager reports a front camera for the rest of this test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Books a video appointment three hours (10,800,000 ms) ahead through the backend, so it
        // is the member's next one at the following login.
        support.post("/restws/mem/entities/appointments/", "providerId", "prov-1",
                "appointmentTime", String.valueOf(System.currentTimeMillis() + 3 * 3600000L), "modality", "VIDEO");
        // Clearing the account and logging in again through the launch path takes the app through
        // its after-login steps, which the next line expects to end on the readiness screen.
        MemberAppData.getInstance().clearAccount();
        ScreenTestSupport.enterLogin(driver.launchToLogin(), "member@example.com", "Password1!");
        final CheckForAppointmentReadinessActivity readiness = driver.next(CheckForAppointmentReadinessActivity.class);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList(app.getString(R.string.appt_ready_get_ready_info),
                "With Dana Reyes, Family Medicine")));
        // Viewing details opens another activity. After checking that, driver.current is set back
        // to the readiness screen, so the next click and next() continue from there.
        Taps.tap(readiness.getWindow().getDecorView(), "View details");
        driver.next(ShowAppointmentDetailActivity.class);
        driver.current = readiness;
        readiness.findViewById(R.id.continue_btn).performClick();
        final TextRemindersActivity reminders = driver.next(TextRemindersActivity.class);
        assertTrue(driver.visibleTexts().contains(app.getString(R.string.appt_ready_text_reminders_title)));
        // Declining reminders skips the phone step and goes straight to the device question.
        reminders.findViewById(R.id.no_thanks_btn).performClick();

        final CheckDeviceForVisitActivity device = driver.next(CheckDeviceForVisitActivity.class);
        assertTrue(driver.visibleTexts().contains(app.getString(R.string.appt_ready_check_device_question)));
        device.findViewById(R.id.yes_btn).performClick();

        // Camera and microphone are granted before the check screen appears, so the check finds
        // both allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        final TechCheckPermissionsActivity check = driver.next(TechCheckPermissionsActivity.class);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList(app.getString(R.string.appt_ready_tech_check_title),
                app.getString(R.string.appt_ready_tech_check_info))));
        check.findViewById(R.id.continue_btn).performClick();
        final ShowAppointmentReadinessResultsActivity result = driver.next(ShowAppointmentReadinessResultsActivity.class);
        // The outcome arrives as the techCheckPassed extra; because the default is false, a
        // missing extra also fails this assertion.
        assertTrue(result.getIntent().getBooleanExtra("techCheckPassed", false));
        assertTrue(driver.visibleTexts().contains(app.getString(R.string.appt_ready_tech_check_result_ready)));
    }
}
