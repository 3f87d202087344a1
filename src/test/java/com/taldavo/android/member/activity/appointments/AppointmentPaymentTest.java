/*
 * Tests the card rule at the payment step of an appointment request. paymentStep opens the request
 * screen directly, with the practice fetched from the backend and a provider built from JSON,
 * picks the member as patient and continues to the payment fragment. Each test then presses
 * continue, without a card or with one saved through the backend first, and counts the member's
 * appointments on the server to see whether a booking was made.
 */
package com.taldavo.android.member.activity.appointments;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Job 21's payment rule: a practice that wants a card for scheduled visits books only with a card on
 * file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class AppointmentPaymentTest {

    /**
     * The rule starts the app with the member already logged in and exposes the driver and the get
     * and post helpers used against the backend.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    private int appointmentCount() throws Exception {
        // Fetches the member's appointments from the backend with the member's authorization and
        // counts the appointments array, so a booking is judged by what the server holds and not
        // by what the screen says.
        return JsonParser.parseString(support.get("/restws/mem/entities/appointments/", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonArray("appointments").size();
    }

    /** The request screen as the provider's detail opens it for a time tomorrow, at the payment step. */
    private RequestAppointmentActivity paymentStep() throws Exception {
        final AppDriver driver = support.driver;
        // The practice is unwrapped from the practice field of the server's answer, so its payment
        // setting is whatever the backend holds for it.
        final Practice practice = new Gson().fromJson(JsonParser.parseString(support.get("/restws/api/practice/prac-2",
                support.memberAuthorization())).getAsJsonObject().get("practice"), Practice.class);
        final Provider provider = new Gson().fromJson("{\"id\":{\"encryptedId\":\"prov-3\"},\"firstName\":\"Robin\",\"lastName\":\"Park\","
                + "\"specialty\":{\"key\":\"PSYCHOLOGY\",\"title\":\"Psychology\"}}", Provider.class);
        // Tomorrow at 14:00 local time; seconds and milliseconds stay as they are now. Moving a
        // whole day ahead keeps the slot in the future at any hour the test runs.
        final Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 14);
        time.set(Calendar.MINUTE, 0);
        final RequestAppointmentActivity request = (RequestAppointmentActivity) driver.startActivity(
                RequestAppointmentActivity.makeIntent(driver.app, practice, provider, time, true));
        driver.runUntil(() -> request.findViewById(R.id.request_appointment_continue) != null);
        // The member is chosen as the patient before continue is pressed.
        tap(request.getWindow().getDecorView(), "Me");
        request.findViewById(R.id.request_appointment_continue).performClick();
        // The payment step replaces the screen's content fragment, and the helper returns only
        // once that fragment is in place.
        driver.runUntil(() -> request.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AppointmentPaymentFragment);
        return request;
    }

    @Test
    public void withoutACardNothingIsBooked() throws Exception {
        final RequestAppointmentActivity request = paymentStep();
        // no card details heading over a card the member has not added
        assertNull(find(request.getWindow().getDecorView(), "Card details"));
        // With no card on file, continue must lead to the add-card prompt, not a booking. The wait
        // looks for that tag both in the payment fragment's child manager and in its parent's, and
        // accepts either.
        request.findViewById(R.id.btnContinue).performClick();
        final AppointmentPaymentFragment payment = (AppointmentPaymentFragment) request.getSupportFragmentManager().findFragmentById(android.R.id.content);
        support.driver.runUntil(() -> payment.getChildFragmentManager().findFragmentByTag("add a credit card") != null
                || payment.getParentFragmentManager().findFragmentByTag("add a credit card") != null);
        // only the phone appointment the member had
        assertEquals(1, appointmentCount());
    }

    @Test
    public void withTheCardOnFileTheVisitIsBooked() throws Exception {
        // A card is saved for the member through the backend before the screen opens, so the
        // payment step finds it on file.
        support.post("/restws/api/member/mem-1/payment", "creditCardNumber", "4111111111111111", "creditCardType", "Visa",
                "billingName", "Alex Morgan", "billingZip", "02110");
        final Activity request = paymentStep();
        // The saved card shows as its type and last four digits.
        assertNotNull(find(request.getWindow().getDecorView(), "Visa - 1111"));
        request.findViewById(R.id.btnContinue).performClick();
        support.driver.runUntil(() -> ((RequestAppointmentActivity) request).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof AppointmentConfirmedFragment);
        // Two: the phone appointment the member already had, plus the one just booked.
        assertEquals(2, appointmentCount());
    }
}
