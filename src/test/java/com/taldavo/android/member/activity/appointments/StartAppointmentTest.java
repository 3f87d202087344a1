/*
 * Covers the routes into starting a scheduled appointment. They are the home-screen reminder, a
 * StartAppointmentActivity recreated while loading, appointment detail screens where only an
 * appointment close to its start may begin, and the check screen recreated around an in-app
 * message. Another test covers an engagement id the backend doesn't know. Each test logs in
 * through the support rule and books appointments by posting to the backend. It then drives
 * screens through support.driver or Robolectric controllers and asserts which activity comes next.
 */
package com.taldavo.android.member.activity.appointments;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.tracking.BrazeInAppMessageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starting a scheduled appointment (from its reminder): the appointment and its provider are
 * loaded and the visit intake opens; an appointment that can't be found leads to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class StartAppointmentTest {

    /**
     * The rule starts on Wi-Fi; the margin test later clears the active network's capabilities to
     * leave it.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started().onWifi();

    @Test
    public void aBookedAppointmentOpensTheVisitIntake() throws Exception {
        // logged in on the backend: the home screen opens by its intent, whose first poll brings the reminder
        support.logIn();
        // 600000 ms is 10 minutes ahead; the same value is formatted below as the expected
        // reminder time.
        final long startTime = System.currentTimeMillis() + 600000L;
        support.post("/restws/mem/entities/appointments/", "providerId", "prov-1",
                "appointmentTime", String.valueOf(startTime), "modality", "VIDEO");
        // on the home screen the reminder tells when the appointment starts, and its button starts it
        final FragmentManager fragments = support.openHomePage().getSupportFragmentManager();
        // Both the fragment and its Dialog are waited for, since a DialogFragment's getDialog is
        // null until its dialog has been created.
        support.driver.runUntil(() -> fragments.findFragmentByTag("appointment_reminder") != null
                && ((DialogFragment) fragments.findFragmentByTag("appointment_reminder")).getDialog() != null);
        final View reminder = ((DialogFragment) fragments.findFragmentByTag("appointment_reminder")).getDialog().getWindow().getDecorView();
        // The expected text formats the start with "h:mm a z" in the US locale and the JVM's
        // default time zone, for example "3:05 PM" plus the zone abbreviation, so the screen must
        // show the time the same way.
        assertTrue(find(reminder, "Appointment reminder: your appointment starts at "
                + new java.text.SimpleDateFormat("h:mm a z", java.util.Locale.US).format(new java.util.Date(startTime)) + ".") != null);
        tap(reminder, "Start appointment");
        // The start screen opens first and hands off to the visit intake, after which it must be
        // finishing.
        final StartAppointmentActivity start = support.driver.next(StartAppointmentActivity.class);
        support.driver.next(StartVisitActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void theLoadedAppointmentIsKeptWhenTheScreenIsRecreated() throws Exception {
        support.logIn();
        final String booked = support.post("/restws/mem/entities/appointments/", "providerId", "prov-1",
                "appointmentTime", String.valueOf(System.currentTimeMillis() + 600000L), "modality", "VIDEO");
        // The engagement id is read straight from the booking's JSON, under
        // engagementId.encryptedId.
        final String engagementId = new Gson().fromJson(booked, JsonObject.class).getAsJsonObject("engagementId").get("encryptedId").getAsString();
        final ActivityController<StartAppointmentActivity> controller = Robolectric.buildActivity(StartAppointmentActivity.class,
                StartAppointmentActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementId, false)).setup();
        // the appointment is loaded and its provider asked for; the screen is recreated (a rotation) before the answer
        assertTrue(support.runRequestsUntil(
                () -> controller.get().getSupportFragmentManager().findFragmentByTag("ProviderInfoResponder") != null));
        // Recreation happens after the ProviderInfoResponder fragment exists but before the
        // provider's answer is handled; the intake still opening with the same engagement id shows
        // the loaded appointment survived.
        controller.recreate();
        final StartVisitActivity visit = support.driver.next(StartVisitActivity.class);
        // The intake receives the appointment as the parcelable extra "appointment".
        final Appointment appointment = visit.getIntent().getParcelableExtra("appointment");
        assertEquals(engagementId, appointment.getEngagementId().getEncryptedId());
    }

    /** Jobs 22 and 27: an appointment hours ahead is early and can't start yet; one within its start margin starts from its detail. */
    @Test
    public void onlyAnAppointmentWithinItsStartMarginStarts() throws Exception {
        support.logIn();
        final AppDriver driver = support.driver;
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        final long now = System.currentTimeMillis();
        // 14 * 3600000 ms is 14 hours ahead for prov-3, which the list shows as Robin Park; prov-1
        // below is only 300000 ms, which is 5 minutes ahead.
        support.post("/restws/mem/entities/appointments/", "providerId", "prov-3", "appointmentTime", String.valueOf(now + 14 * 3600000L), "modality", "VIDEO");
        support.post("/restws/mem/entities/appointments/", "providerId", "prov-1", "appointmentTime", String.valueOf(now + 300000L), "modality", "VIDEO");
        final Activity list = support.openAppointments();
        final View screen = list.getWindow().getDecorView();
        // The list fills from the backend, so the entry is waited for before the tap.
        driver.runUntil(() -> find(screen, "With Robin Park, Psychology") != null);
        tap(screen, "With Robin Park, Psychology");
        final Activity later = driver.next(ShowAppointmentDetailActivity.class);
        // The early appointment shows the early header and hides the start button.
        assertTrue(driver.visibleTexts().contains(later.getString(R.string.appointment_details_header_early_text)));
        assertFalse(later.findViewById(R.id.appointment_details_btnStartVisit).isShown());

        // Points the driver back at the list, so the tap and next() below act from that screen and
        // not from the detail screen just opened.
        driver.current = list;
        tap(screen, "With Dana Reyes, Family Medicine");
        final Activity soon = driver.next(ShowAppointmentDetailActivity.class);
        assertTrue(driver.visibleTexts().contains(soon.getString(R.string.appointment_details_header_begin_text)));
        // off Wi-Fi the member is told so and may go on
        final ConnectivityManager connectivity = driver.app.getSystemService(ConnectivityManager.class);
        // newInstance gives network capabilities with no transports, so the active network no
        // longer reports Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        soon.findViewById(R.id.appointment_details_btnStartVisit).performClick();
        final FragmentManager fragments = ((ShowAppointmentDetailActivity) soon).getSupportFragmentManager();
        // Starting off Wi-Fi shows the dialog tagged "wants_wifi" instead of going straight to the
        // intake.
        driver.runUntil(() -> fragments.findFragmentByTag("wants_wifi") != null);
        tap(((DialogFragment) fragments.findFragmentByTag("wants_wifi")).getDialog().getWindow().getDecorView(), "Continue without Wi-Fi");
        // Choosing to continue without Wi-Fi still opens the visit intake.
        driver.next(StartVisitActivity.class);
    }

    @Test
    public void anInAppMessageDismissedAfterTheCheckIsRecreatedGoesHome() throws Exception {
        support.logIn();
        // setup takes the check screen through create, start and resume before the message is
        // shown.
        final ActivityController<CheckForAppointmentActivity> controller = Robolectric.buildActivity(CheckForAppointmentActivity.class).setup();
        // the in-app message shows, the screen is recreated (a rotation), and the member dismisses the message
        final BrazeInAppMessageManager messages = BrazeInAppMessageManager.getInstance();
        final IInAppMessage message = new InAppMessageSlideup();
        // The manager comes from getInstance and is shared, so display-now is switched back off
        // after the dismissal.
        messages.setDisplayNow(true);
        messages.beforeInAppMessageDisplayed(message);
        // After recreate, controller.get() returns the new activity, which is the one the
        // dismissal must send home.
        controller.recreate();
        messages.onInAppMessageDismissed(message);
        messages.setDisplayNow(false);
        // The dismissal made after recreation must still start the home screen from the recreated
        // activity.
        assertEquals(ConsumerHomeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownAppointmentShowsTheAppointments() throws Exception {
        support.logIn();
        // "appt-none" is an engagement id the backend has no appointment for.
        final StartAppointmentActivity start = Robolectric.buildActivity(StartAppointmentActivity.class,
                StartAppointmentActivity.makeIntent(RuntimeEnvironment.getApplication(), "appt-none", false)).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still finds it.
        assertTrue(support.runRequestsUntil(() -> shadowOf(start).peekNextStartedActivity() != null));
        assertEquals(ShowAppointmentsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
