package com.taldavo.android.member.activity.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starting a scheduled appointment (from its reminder): the appointment and its provider are
 * loaded and the visit intake opens; an appointment that can't be found leads to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class StartAppointmentTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void aBookedAppointmentOpensTheVisitIntake() throws Exception {
        final JsonObject booked = JsonParser.parseString(support.post("/restws/mem/entities/appointments/", "providerId", "prov-1",
                "appointmentTime", String.valueOf(System.currentTimeMillis() + 600000L), "modality", "VIDEO")).getAsJsonObject();
        final String engagementId = booked.getAsJsonObject("engagementId").get("encryptedId").getAsString();

        final StartAppointmentActivity start = Robolectric.buildActivity(StartAppointmentActivity.class,
                StartAppointmentActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementId, false)).setup().get();
        assertTrue(support.runRequestsUntil(() -> shadowOf(start).peekNextStartedActivity() != null));
        assertEquals(StartVisitActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void anUnknownAppointmentShowsTheAppointments() throws Exception {
        final StartAppointmentActivity start = Robolectric.buildActivity(StartAppointmentActivity.class,
                StartAppointmentActivity.makeIntent(RuntimeEnvironment.getApplication(), "appt-none", false)).setup().get();
        assertTrue(support.runRequestsUntil(() -> shadowOf(start).peekNextStartedActivity() != null));
        assertEquals(ShowAppointmentsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
