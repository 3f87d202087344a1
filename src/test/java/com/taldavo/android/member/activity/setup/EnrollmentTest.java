/*
 * Exercises the enrollment form opened from the login screen against the driver's stub backend,
 * whose stored people decide each outcome. openForm grants location, follows the sign-up click and
 * builds the form with its own controller. That controller is kept in a field so tests can pause
 * and resume the form around screens that hand results back, and so tearDown can destroy it. fill
 * enters one full set of valid answers, which tests then change field by field before tapping
 * done, and choosePlan picks a plan by spinner position. Each outcome is checked on the screen
 * reached and, through logsIn, on whether the backend now accepts the credentials.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.providers.Taps;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Jobs 13 and 14 from the login screen: the enrollment form creates the member on the backend and goes on to
 * the home screen, after the health plan's eligibility check when one is given (the plan's card example shows
 * on request); a member enrolled on the web is sent to log in; the form's rules (a required field, a chosen gender) and the
 * server's (an email already in use, a weak password, a minor) stop it with their messages. The outcomes the
 * server decides from its records: a person with an app account is sent to log in, one matching an account in
 * part or several accounts is sent to support; without a plan where the service is only offered through one,
 * or with a plan whose feed enrolls its members, no account is made; coverage the check does not find can be
 * skipped, and a plan whose check fails enrolls on best effort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EnrollmentTest {

    /**
     * The driver launches the app and its backend. The form built in openForm is not tracked by
     * the driver.
     */
    @Rule
    public final AppDriver driver = AppDriver.started();
    /**
     * Null until openForm runs. tearDown pauses, stops and destroys the form only when it exists
     * and is not already destroyed.
     */
    private ActivityController<TellUsAboutYourselfActivity> formController;

    @After
    public void tearDown() {
        if (formController != null && !formController.get().isDestroyed()) {
            formController.pause().stop().destroy();
        }
    }

    /** Whether the backend logs the member in with these credentials, as the login screen asks it. */
    static boolean logsIn(AppDriver driver, String email, String password) throws Exception {
        // Posts the username and password as a form to the anonymous auth endpoint, under basic
        // credentials for the anonymous user. Only status 200 counts as logged in, so any other
        // status returns false.
        Request request = new Request.Builder().url(driver.backend.baseUrl() + "/restws/anon/entities/auth")
                .header("Authorization", Credentials.basic("anonymous", "anonymous-password"))
                .post(new FormBody.Builder().add("username", email).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() == 200;
        }
    }

    /** Login screen -> "sign up" -> the enrollment form, once it has looked for the device's location. */
    private TellUsAboutYourselfActivity openForm() throws Exception {
        // Granting fine location lets the form's device location lookup go ahead instead of being
        // denied.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        driver.launchToLogin().findViewById(R.id.login_signup).performClick();
        // A one-slot array lets the lambda below store the Intent it finds, because a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Polls until the sign-up click's Intent shows up. getNextStartedActivity removes that
        // Intent from the queue, so it is captured on the first hit.
        driver.runUntil(() -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        // kept here rather than by the driver: the form is paused and resumed around the eligibility check
        formController = Robolectric.buildActivity(TellUsAboutYourselfActivity.class, started[0]).setup();
        TellUsAboutYourselfActivity form = formController.get();
        // The form counts as ready once its AboutYouFragment is attached. The extra step lets that
        // fragment's pending work run.
        driver.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("AboutYouFragment") != null);
        driver.step();
        return form;
    }

    /**
     * Enters a full set of valid answers, with only the first name and email varying per test.
     * Position 1 of each spinner is the first real choice after the prompt at 0. The driver steps
     * after the country choices so the state spinners are filled before they are set, and once
     * more at the end.
     */
    private void fill(TellUsAboutYourselfActivity form, String firstName, String email) throws Exception {
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_first_name)).setText(firstName);
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_last_name)).setText("Newman");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("01/02/1990");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_email)).setText(email);
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_email_reentry)).setText(email);
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_password)).setText("Secret12!");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_address1)).setText("1 Main St");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_city)).setText("Boston");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_zip_code)).setText("02110");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_phoneNumber)).setText("6175550100");
        ((Spinner) form.findViewById(R.id.biologicalSexSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_location_country_view_filter)).setSelection(1);
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_address_country_filter)).setSelection(1);
        driver.step();
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_location_state_view_filter)).setSelection(1);
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_address_state_filter)).setSelection(1);
        ((CheckBox) form.findViewById(R.id.tell_us_about_yourself_checkbox_TOU)).setChecked(true);
        driver.step();
    }

    @Test
    public void aNewMemberEnrollsFromTheLoginScreenAndReachesHome() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        // With no plan chosen there is no eligibility screen, so the appointment check and home
        // come next.
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void aHealthPlanMemberEnrollsOnceTheEligibilityCheckIsDone() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        ((Spinner) form.findViewById(R.id.health_plan_view_filter)).setSelection(2); // after the prompt and "no insurance"
        // The step lets the chosen plan's fields appear before the subscriber id is typed.
        driver.step();
        ((EditText) form.findViewById(R.id.health_plan_subscriber_id)).setText("BHP555");
        form.findViewById(R.id.health_plan_primarySubscriber_yesButton).performClick();
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();

        // A plan with a subscriber id leads to the eligibility check, whose result has to reach
        // the form before enrollment goes on.
        waitForTheEligibilityCheck(form);
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void theChosenHealthPlansCardExampleShows() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        ((Spinner) form.findViewById(R.id.health_plan_view_filter)).setSelection(2);
        driver.step();
        // The info icon opens the example card for the plan at position 2. A drawable in
        // card_image shows that the example was loaded, after the step lets it arrive.
        form.findViewById(R.id.health_plan_view_info_icon).performClick();
        HealthPlanCardImageActivity card = driver.next(HealthPlanCardImageActivity.class);
        driver.step();
        assertNotNull(((ImageView) card.findViewById(R.id.card_image)).getDrawable());
    }

    @Test
    public void aMemberEnrolledOnTheWebIsSentToLogIn() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Riley", "riley@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_last_name)).setText("Chen");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("06/30/1979");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.next(ExistingAccountWebEnrolledActivity.class).findViewById(R.id.web_enrolled_login_btn).performClick();
        assertTrue(driver.next() instanceof SplashActivity);
        assertFalse(logsIn(driver, "riley@example.com", "Secret12!"));
    }

    @Test
    public void anEmptyRequiredFieldOrAnUnchosenGenderIsToldAndSendsNothing() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        // An empty first name is caught on the form, with the enrollment_validation_firstName text
        // as the field's error.
        fill(form, "", "nora@example.com");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        assertEquals(form.getString(R.string.enrollment_validation_firstName),
                String.valueOf(((EditText) form.findViewById(R.id.tell_us_about_yourself_first_name)).getError()));
        // the gender left at its prompt: the member is asked to choose one
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_first_name)).setText("Nora");
        ((Spinner) form.findViewById(R.id.biologicalSexSpinner)).setSelection(0);
        // The step lets the spinner show its prompt again before the test looks for "Choose one".
        driver.step();
        assertNotNull(Taps.find(form.findViewById(R.id.biologicalSexSpinner), "Choose one"));
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.runUntil(() -> driver.visibleTexts().contains("Choose your gender"));
        // No screen is started after the gender message and the backend refuses the credentials,
        // so nothing was enrolled.
        assertNull(driver.nextOrNull(500));
        assertFalse(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void anEmailInUseIsToldOnTheForm() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "member@example.com");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("EmailInUseDialog") != null);
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPasswordTheServerRefusesShowsThePasswordRules() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_password)).setText("abc1!");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.runUntil(() -> ((EditText) form.findViewById(R.id.tell_us_about_yourself_password)).length() == 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.password_hints).getVisibility());
        assertFalse(logsIn(driver, "nora@example.com", "abc1!"));
    }

    @Test
    public void aMinorIsToldWhatTheServerSays() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "young@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("01/02/2015");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("MemberUnderageDependentFeatureDialog") != null);
        assertTrue(String.join(" ", driver.visibleTexts()).contains("A parent or guardian can add you as a dependent"));
        assertFalse(logsIn(driver, "young@example.com", "Secret12!"));
    }

    /** The eligibility check's screen polls until the check is done, then hands its result back to the form. */
    private void waitForTheEligibilityCheck(TellUsAboutYourselfActivity form) throws Exception {
        // The form is paused while the check screen is on top, as it would be in the background.
        // The check's result is then handed back by hand and the form is resumed so it acts on
        // that result.
        EDICheckActivity check = driver.next(EDICheckActivity.class);
        formController.pause();
        driver.runUntil(check::isFinishing);
        shadowOf(form).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        formController.resume();
    }

    /**
     * position counts the prompt at 0 and "no insurance" at 1. The step lets the plan's fields
     * show before the id is typed, and the yes button makes the member the primary subscriber.
     */
    private void choosePlan(TellUsAboutYourselfActivity form, int position, String subscriberId) throws Exception {
        ((Spinner) form.findViewById(R.id.health_plan_view_filter)).setSelection(position);
        driver.step();
        ((EditText) form.findViewById(R.id.health_plan_subscriber_id)).setText(subscriberId);
        form.findViewById(R.id.health_plan_primarySubscriber_yesButton).performClick();
    }

    @Test
    public void aPersonWithAnAppAccountIsSentToLogIn() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        // The same name and birth date as the existing member, but with a new email, so the
        // backend finds the person and the app offers login instead of a new account.
        fill(form, "Alex", "alex.new@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_last_name)).setText("Morgan");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("04/12/1985");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.next(ExistingAccountMobileEnrolledActivity.class).findViewById(R.id.mobile_enrolled_login_btn).performClick();
        assertTrue(driver.next() instanceof SplashActivity);
    }

    @Test
    public void aPartialMatchSendsThePersonBackToTheForm() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Alex", "alex.new@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_last_name)).setText("Morgan");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("04/21/1985");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        PartialMatchActivity partial = driver.next(PartialMatchActivity.class);
        partial.findViewById(R.id.partial_match_ok_btn).performClick();
        assertTrue(partial.isFinishing());
        assertFalse(form.isFinishing());
        assertFalse(logsIn(driver, "alex.new@example.com", "Secret12!"));
    }

    @Test
    public void aPersonMatchingSeveralAccountsCanCallSupport() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Jamie", "jamie.new@example.com");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_last_name)).setText("Ortiz");
        ((EditText) form.findViewById(R.id.tell_us_about_yourself_dob)).setText("03/05/1988");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        // Tapping the support number starts a dial Intent for it, which is only read here.
        driver.next(MultipleMatchActivity.class).findViewById(R.id.multiple_match_csr_number_text).performClick();
        Intent dial = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:8005550100", dial.getDataString());
        assertFalse(logsIn(driver, "jamie.new@example.com", "Secret12!"));
    }

    @Test
    public void withoutAPlanWhereTheServiceIsOnlyOfferedThroughOneNoAccountIsMade() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_location_country_view_filter)).setSelection(2); // Canada
        driver.step();
        ((Spinner) form.findViewById(R.id.tell_us_about_yourself_location_state_view_filter)).setSelection(1);
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        AccountNotFoundBecauseNoDTCActivity notFound = driver.next(AccountNotFoundBecauseNoDTCActivity.class);
        assertTrue(driver.visibleTexts().contains("We could not find your account"));
        assertEquals("8005550100", ((TextView) notFound.findViewById(R.id.account_not_found_no_dtc_csr_phone)).getText().toString());
        assertFalse(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void aPlanWhoseFeedEnrollsItsMembersIsNotEnrolledInTheApp() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        // The plan at position 4 gets the feed-controlled screen after done, instead of an
        // eligibility check.
        choosePlan(form, 4, "SEH100"); // Summit Employer Health
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        driver.next(EDIHealthPlanFeedControlledActivity.class);
        assertTrue(driver.visibleTexts().contains(form.getString(R.string.edi_feed_controlled_heading)));
        assertFalse(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void coverageTheCheckDoesNotFindCanBeSkipped() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        // Subscriber id BHP999 under the plan at position 2 is not found by the check. This brings
        // up EligibilityInfoErrorDialog, whose button2 skips ahead and enrolls the member.
        choosePlan(form, 2, "BHP999");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        waitForTheEligibilityCheck(form);
        driver.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("EligibilityInfoErrorDialog") != null);
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("EligibilityInfoErrorDialog"))
                .getDialog().findViewById(R.id.button2).performClick(); // skip
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void aPlanWhoseCheckFailsEnrollsOnBestEffort() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        // The plan at position 3 with a suffix gets a failed check and the best-effort screen. Its
        // continue result is handed back to the paused form, the same way
        // waitForTheEligibilityCheck hands back the check's result, and the member is enrolled.
        choosePlan(form, 3, "HI777"); // Harbor Insurance
        ((EditText) form.findViewById(R.id.health_plan_suffix)).setText("01");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        waitForTheEligibilityCheck(form);
        EDIHealthPlanErrorBestEffortActivity bestEffort = driver.next(EDIHealthPlanErrorBestEffortActivity.class);
        bestEffort.findViewById(R.id.health_plan_error_continue_btn).performClick();
        formController.pause();
        shadowOf(form).receiveResult(bestEffort.getIntent(), shadowOf(bestEffort).getResultCode(), shadowOf(bestEffort).getResultIntent());
        formController.resume();
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }
}
