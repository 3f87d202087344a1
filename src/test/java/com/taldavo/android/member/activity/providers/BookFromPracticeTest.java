/*
 * Walks a member from the login screen through booking and then cancelling an appointment, using
 * the real screens under Robolectric against the backend of the AppDriver rule. The path runs from
 * login to home and All services, then the first practice's schedule tab, its first provider and
 * first time slot. The request form is then filled in for the member's dependent. The backend's
 * appointment count is read over HTTP, and the new appointment is opened from the drawer's
 * calendar list and cancelled. driver.next hands each newly started screen to the test, and
 * driver.runUntil waits for loaded content where a tap needs it.
 */
package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.fragment;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.appointments.AppointmentConfirmedFragment;
import com.taldavo.android.member.activity.appointments.RequestAppointmentActivity;
import com.taldavo.android.member.activity.appointments.ShowAppointmentDetailActivity;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Jobs 18 and 20-23 as a member goes through them: log in, home, a practice, its schedule, a provider's detail,
 * a time, the request for the member's dependent; the appointment then shows in the appointments list and is cancelled from its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class BookFromPracticeTest {

    /**
     * AppDriver.started gives a running app with its backend but no session, so the test logs in
     * by itself.
     */
    @Rule
    public final AppDriver driver = AppDriver.started();

    /**
     * The camera feature is set before any screen opens, so the request form sees it from the
     * start.
     */
    @Before
    public void setUp() throws Exception {
        // a phone with a front camera, which video appointments need
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    /**
     * Taps search from the window's decor view, so they cover the whole activity window and not
     * only its content view.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The member's appointments as the backend keeps them. */
    private int appointmentCount() throws Exception {
        // The appointments are read as the member, with basic auth built from the stored account
        // key and device token, through a separate client. The count therefore comes from the
        // server and not from the screens.
        final MemberAppData appData = MemberAppData.getInstance();
        final Request request = new Request.Builder().url(driver.backend.baseUrl() + "/restws/mem/entities/appointments/")
                .header("Authorization", Credentials.basic(appData.getAccountKey(), appData.getDeviceToken())).build();
        // The response is closed by try-with-resources. If the body has no appointments array,
        // size fails with an exception rather than returning 0.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("appointments").size();
        }
    }

    @Test
    public void bookedAppointmentIsListedAndCancelled() throws Exception {
        // launchToLogin returns the login screen, and entering the credentials leads to the
        // consumer home page.
        final LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        // the member's home page: all services
        Taps.tapLink(driver.next(ConsumerHomeActivity.class), "All services");
        final ShowPracticeProvidersActivity practices = driver.next(ShowPracticeProvidersActivity.class);
        // The practice cards load after the screen opens, so the test waits for the first
        // practice's name before tapping its schedule entry.
        driver.runUntil(() -> find(screen(practices), "Free Clinic Online") != null);
        // the first practice card's entry for scheduling
        tap(screen(practices), practices.getString(R.string.practices_card_schedule_short_text));

        // The schedule fragment is looked up again on each poll, because it only appears after
        // scheduling is chosen. The wait lasts until its adapter holds a row.
        driver.runUntil(() -> {
            final ProvidersScheduleListFragment schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class);
            return schedule != null && schedule.getListAdapter() != null && schedule.getListAdapter().getCount() > 0;
        });
        // With the schedule loaded, the schedule tab is selected and the first provider row
        // clicked, which opens that provider's detail.
        tap(screen(practices), practices.getString(R.string.providers_schedule_tab));
        shadowOf(fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class).getListView()).performItemClick(0);

        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        // The availability grid's first cell is the first open time, and clicking it opens the
        // request form.
        final GridView times = detail.findViewById(R.id.provider_details_availability_grid);
        times.getChildAt(0).performClick();

        final RequestAppointmentActivity request = driver.next(RequestAppointmentActivity.class);
        // The schedule button's text only appears once the form has loaded, so the checks and taps
        // below wait for it.
        driver.runUntil(() -> find(screen(request), request.getString(R.string.schedule_appointment_btn_wcag)) != null);
        assertNotNull(find(screen(request), request.getString(R.string.visit_modality_selection)));
        // for the member's dependent
        tap(screen(request), "Sam Morgan");
        // a number too short to call is refused with the digits it needs
        final EditText phone = request.findViewById(R.id.request_appointment_phone_number);
        // "555" has 3 digits, fewer than the 10 needed, so continue puts an error on the field
        // instead of submitting.
        phone.setText("555");
        request.findViewById(R.id.request_appointment_continue).performClick();
        assertEquals("Enter a phone number of 10 digits.", String.valueOf(phone.getError()));
        // "(617) 555-0123" holds 10 digits among its punctuation, so continue submits the request
        // this time.
        phone.setText("(617) 555-0123");
        request.findViewById(R.id.request_appointment_continue).performClick();
        // A successful request replaces the activity's content with AppointmentConfirmedFragment.
        driver.runUntil(() -> request.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AppointmentConfirmedFragment);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("We sent a confirmation to member@example.com.",
                request.getString(R.string.request_appointment_view_from_calendar))));
        request.findViewById(R.id.request_appointment_confirmation_close).performClick();
        // with the phone appointment the member had
        assertEquals(2, appointmentCount());

        // driver.current is set back to the practices screen, whose drawer is used next.
        driver.current = practices;
        ((DrawerLayout) practices.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        tap(screen(practices), practices.getString(R.string.menu_drawer_calendar));
        final ShowAppointmentsActivity list = driver.next(ShowAppointmentsActivity.class);
        // The list row names the provider and specialty, and the test waits for it to load before
        // tapping it.
        driver.runUntil(() -> find(screen(list), "With Dana Reyes, Family Medicine") != null);
        tap(screen(list), "With Dana Reyes, Family Medicine");

        final ShowAppointmentDetailActivity appointment = driver.next(ShowAppointmentDetailActivity.class);
        assertTrue(driver.visibleTexts().contains("Appointment for Sam Morgan"));
        appointment.findViewById(R.id.appointment_details_btnCancelAppointment).performClick();
        // The cancel dialog is added by a fragment transaction, so the test waits until the tag
        // can be found before pressing button1 to confirm.
        driver.runUntil(() -> appointment.getSupportFragmentManager().findFragmentByTag("cancel_appointment") != null);
        ((DialogFragment) appointment.getSupportFragmentManager().findFragmentByTag("cancel_appointment"))
                .getDialog().findViewById(R.id.button1).performClick();

        // Cancelling starts a new appointments list, which shows the cancel message once it loads.
        final ShowAppointmentsActivity after = driver.next(ShowAppointmentsActivity.class);
        driver.runUntil(() -> find(screen(after), after.getString(R.string.your_visit_has_been_canceled)) != null);
        assertNull("the confirmation's button only dismisses it, it does not undo the cancel", find(screen(after), "Undo"));
        // The cancel message's only action is the dismiss text.
        assertNotNull(find(screen(after), after.getString(R.string.misc_dismiss)));
        // The count drops back to 1, the phone appointment alone, and the cancelled row is gone
        // from the list.
        assertEquals(1, appointmentCount());
        assertFalse(find(screen(after), "With Dana Reyes, Family Medicine") != null);
        assertTrue(appointment.isFinishing());
    }
}
