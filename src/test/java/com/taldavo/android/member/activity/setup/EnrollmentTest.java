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

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;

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
 * on request); a member enrolled on the web is sent to log in; the form's rules (a required field) and the
 * server's (an email already in use, a weak password, a minor) stop it with their messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EnrollmentTest {

    @Rule
    public final AppDriver driver = AppDriver.started();
    private ActivityController<TellUsAboutYourselfActivity> formController;

    @After
    public void tearDown() {
        if (formController != null && !formController.get().isDestroyed()) {
            formController.pause().stop().destroy();
        }
    }

    /** Whether the backend logs the member in with these credentials, as the login screen asks it. */
    static boolean logsIn(AppDriver driver, String email, String password) throws Exception {
        Request request = new Request.Builder().url(driver.backend.baseUrl() + "/restws/anon/entities/auth")
                .header("Authorization", Credentials.basic("anonymous", "anonymous-password"))
                .post(new FormBody.Builder().add("username", email).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() == 200;
        }
    }

    /** Login screen -> "sign up" -> the enrollment form, once it has looked for the device's location. */
    private TellUsAboutYourselfActivity openForm() throws Exception {
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        driver.launchToLogin().findViewById(R.id.login_signup).performClick();
        Intent[] started = new Intent[1];
        driver.runUntil(() -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        // kept here rather than by the driver: the form is paused and resumed around the eligibility check
        formController = Robolectric.buildActivity(TellUsAboutYourselfActivity.class, started[0]).setup();
        TellUsAboutYourselfActivity form = formController.get();
        driver.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("AboutYouFragment") != null);
        driver.step();
        return form;
    }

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
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void aHealthPlanMemberEnrollsOnceTheEligibilityCheckIsDone() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "Nora", "nora@example.com");
        ((Spinner) form.findViewById(R.id.health_plan_view_filter)).setSelection(2); // after the prompt and "no insurance"
        driver.step();
        ((EditText) form.findViewById(R.id.health_plan_subscriber_id)).setText("BHP555");
        form.findViewById(R.id.health_plan_primarySubscriber_yesButton).performClick();
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();

        EDICheckActivity check = driver.next(EDICheckActivity.class);
        formController.pause();
        driver.runUntil(check::isFinishing);
        shadowOf(form).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        formController.resume();
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(logsIn(driver, "nora@example.com", "Secret12!"));
    }

    @Test
    public void theChosenHealthPlansCardExampleShows() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        ((Spinner) form.findViewById(R.id.health_plan_view_filter)).setSelection(2);
        driver.step();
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
    public void anEmptyRequiredFieldShowsItsMessageAndSendsNothing() throws Exception {
        TellUsAboutYourselfActivity form = openForm();
        fill(form, "", "nora@example.com");
        form.findViewById(R.id.tell_us_about_yourself_btnDone).performClick();
        assertEquals(form.getString(R.string.enrollment_validation_firstName),
                String.valueOf(((EditText) form.findViewById(R.id.tell_us_about_yourself_first_name)).getError()));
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
}
