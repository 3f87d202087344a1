/*
 * Checks that a logged-in member's appointment request ends on the confirmation fragment. Setup
 * logs in through LoginActivity and then calls RestWork.runAll. The test builds a Practice and a
 * Provider from JSON and picks a time two days ahead at 10:00. It starts
 * RequestAppointmentActivity with them and sends the request, calling runAll after each step that
 * issues requests before checking which fragment fills the content view.
 */
package com.taldavo.android.member.activity.appointments;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.restws.RestWork;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Job 21: after login, booking an appointment with a provider at a time sends the request and
 * shows the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class RequestAppointmentTest {

    /**
     * Backend rule for the login and appointment requests made in this class.
     */
    @Rule
    public final RestWork.Backend backend = RestWork.backend("");

    @Before
    public void setUp() throws Exception {
        // setup drives the activity through create, start and resume, so its fields exist before
        // the login is typed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        // The login's work is run here, so each test starts with a logged-in member.
        RestWork.runAll();
    }

    @Test
    public void requestShowsTheConfirmation() {
        // Only the id and name are given in the JSON; every other Practice field is left unset by
        // it.
        Practice practice = new Gson().fromJson("{\"id\":{\"encryptedId\":\"prac-1\"},\"name\":\"Free Clinic Online\"}", Practice.class);
        Provider provider = new Gson().fromJson("{\"id\":{\"encryptedId\":\"prov-1\"},\"firstName\":\"Dana\",\"lastName\":\"Reyes\"}", Provider.class);
        Calendar time = Calendar.getInstance();
        // DAY_OF_MONTH rolls over month ends: a run at 15:30 on 30 April gives 10:00 on 2 May, and
        // the seconds and milliseconds keep their current values.
        time.add(Calendar.DAY_OF_MONTH, 2);
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 0);
        RequestAppointmentActivity activity = Robolectric.buildActivity(RequestAppointmentActivity.class,
                RequestAppointmentActivity.makeIntent(RuntimeEnvironment.getApplication(), practice, provider, time, true))
                .setup().get();
        // Runs the work the screen issues when it is created, before the request is sent.
        RestWork.runAll();

        activity.sendAppointmentRequest();
        RestWork.runAll();

        // The confirmation replaces what the activity shows in its root content container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AppointmentConfirmedFragment);
    }
}
