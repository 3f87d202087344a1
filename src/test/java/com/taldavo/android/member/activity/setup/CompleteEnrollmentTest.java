/*
 * Takes a member enrolled on the web from the login screen into the completion form and submits it
 * with different passwords against the driver's backend. setUp logs in with the temporary
 * password, which brings up the completion screen. submit fills the form and taps done, stepping
 * the driver between the country and state spinners. The passing test hands the completion result
 * back to the login screen by hand and follows the started screens to home. The other two tests
 * wait for an error dialog by its tag and check that the form stays open.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15: a member enrolled on the web logs in with the temporary password, completes the enrollment with
 * a password of their own and the legal residence, and the login goes on to the home screen; a password
 * the server refuses keeps the member on the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class CompleteEnrollmentTest {

    @Rule
    public final AppDriver driver = AppDriver.started();
    /**
     * login is kept so that it can receive the completion screen's result; complete is the form
     * that submit fills.
     */
    private LoginActivity login;
    private CompleteEnrollmentActivity complete;

    @Before
    public void setUp() throws Exception {
        login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "web@example.com", "Welcome1!");
        complete = driver.next(CompleteEnrollmentActivity.class);
        // One step after the form opens lets its first queued work run before submit selects from
        // its spinners.
        driver.step();
    }

    private void submit(String password) throws Exception {
        ((EditText) complete.findViewById(R.id.complete_enrollment_password)).setText(password);
        ((EditText) complete.findViewById(R.id.complete_enrollment_phone)).setText("6175550199");
        ((Spinner) complete.findViewById(R.id.complete_enrollment_location_country_view_filter)).setSelection(1);
        // The state is chosen only after a step that follows the country choice, so the country
        // change has been handled first.
        driver.step();
        ((Spinner) complete.findViewById(R.id.complete_enrollment_location_state_view_filter)).setSelection(1);
        ((CheckBox) complete.findViewById(R.id.complete_enrollment_checkbox_TOU)).setChecked(true);
        complete.findViewById(R.id.complete_enrollment_done_btn).performClick();
    }

    @Test
    public void aWebEnrolledMemberSetsAPasswordAndReachesHome() throws Exception {
        submit("MyOwn123!");
        driver.runUntil(complete::isFinishing);
        // The completion result is passed to the login screen by hand, which is what lets the
        // login go on to the after-login screens checked below.
        shadowOf(login).receiveResult(complete.getIntent(), shadowOf(complete).getResultCode(), shadowOf(complete).getResultIntent());

        assertTrue(driver.next() instanceof AfterLoginActivity);
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
        // logsIn asks the backend directly: the new password must be accepted and the temporary
        // one refused.
        assertTrue(EnrollmentTest.logsIn(driver, "web@example.com", "MyOwn123!"));
        assertFalse(EnrollmentTest.logsIn(driver, "web@example.com", "Welcome1!"));
    }

    @Test
    public void keepingTheTemporaryPasswordIsRefused() throws Exception {
        // Submitting the temporary password again is refused, and the refusal is shown through
        // CompleteEnrollmentErrorDialog.
        submit("Welcome1!");
        driver.runUntil(() -> complete.getSupportFragmentManager().findFragmentByTag("CompleteEnrollmentErrorDialog") != null);
        assertFalse(complete.isFinishing());
    }

    @Test
    public void aCompletionTheServerFailsShowsTheErrorDialog() throws Exception {
        // With the backend told to refuse everything with status 500, the completion request fails
        // and the general ErrorDialog is expected instead of the enrollment one.
        driver.backend.refuseAll(500, null);
        submit("MyOwn123!");
        driver.runUntil(() -> complete.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null);
        assertFalse(complete.isFinishing());
    }
}
