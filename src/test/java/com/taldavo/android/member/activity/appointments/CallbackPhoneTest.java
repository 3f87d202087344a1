/*
 * Tests changing the number a phone appointment calls back, from the appointment's detail screen.
 * openThePhoneAppointment goes from the appointments list to that appointment's detail. One test
 * rejects a short number, saves a formatted one, hands the edit screen's result back to the detail
 * by hand, and checks both the text shown and the digits the backend stored. The other recreates
 * the edit screen before typing and checks only the stored number.
 */
package com.taldavo.android.member.activity.appointments;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 24: the number a phone appointment calls back is changed from the appointment's detail; a number
 * that is too short is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class CallbackPhoneTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /**
     * The decor view holds the whole window, so the text searches and taps cover every view on the
     * screen.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The member's phone appointment, from home. */
    private Activity openThePhoneAppointment() throws Exception {
        final Activity list = support.openAppointments();
        // The row appears only after the list has loaded from the backend, so the test waits for
        // it before tapping.
        support.driver.runUntil(() -> find(screen(list), "With Lee Chen, Family Medicine") != null);
        tap(screen(list), "With Lee Chen, Family Medicine");
        return support.driver.next(ShowAppointmentDetailActivity.class);
    }

    @Test
    public void newCallbackNumberIsSavedAndShown() throws Exception {
        final AppDriver driver = support.driver;
        final Activity detail = openThePhoneAppointment();
        detail.findViewById(R.id.appointment_details_edit_phone_number).performClick();

        // Peeking leaves the request queued for driver.next() and keeps its intent, so the result
        // can be delivered against it later.
        final Intent editIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        final Activity edit = driver.next(EditPhoneNumberActivity.class);
        assertNotNull(find(screen(edit), "Enter the number your provider should call for this appointment."));
        final EditText phone = edit.findViewById(R.id.phone_number);
        // Too few digits: saving is refused and the field shows the exact message checked below.
        phone.setText("555-01");
        edit.findViewById(R.id.save_phone_number).performClick();
        assertEquals("Enter a valid phone number.", String.valueOf(phone.getError()));

        phone.setText("(212) 555-0177");
        edit.findViewById(R.id.save_phone_number).performClick();
        // Saving finishes the edit screen only after the backend answers, hence the wait.
        driver.runUntil(edit::isFinishing);
        // The edit screen's result code and data are handed to the detail screen by hand, and the
        // detail then shows the new number.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertNotNull(find(screen(detail), "We will call you at (212) 555-0177"));
        // The backend keeps digits only, so "(212) 555-0177" is stored as "2125550177". The phone
        // appointment is taken as the first one in the list.
        assertEquals("2125550177", JsonParser.parseString(support.get("/restws/mem/entities/appointments/", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonArray("appointments").get(0).getAsJsonObject().get("initiatorPhoneNumber").getAsString());
    }

    @Test
    public void theNewCallbackNumberIsSavedAfterTheEditScreenIsRecreated() throws Exception {
        final AppDriver driver = support.driver;
        openThePhoneAppointment().findViewById(R.id.appointment_details_edit_phone_number).performClick();
        // recreate() acts on the controller of the screen next() last handed over. get() returns
        // the new instance, which must be used from here on.
        driver.next(EditPhoneNumberActivity.class);
        // the screen is recreated (a rotation) before the number is typed
        final Activity edit = driver.controller().recreate().get();
        ((EditText) edit.findViewById(R.id.phone_number)).setText("(212) 555-0177");
        edit.findViewById(R.id.save_phone_number).performClick();
        // No result is handed back here, so only the number stored on the backend is checked.
        driver.runUntil(edit::isFinishing);

        assertEquals("2125550177", JsonParser.parseString(support.get("/restws/mem/entities/appointments/", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonArray("appointments").get(0).getAsJsonObject().get("initiatorPhoneNumber").getAsString());
    }
}
