/*
 * Drives the forgot-email screen through the app's own navigation, not by building it directly.
 * The setup clicks from the login through the assistance screen, and each test fills the form and
 * submits it. The success case checks the texts the driver reports as visible. The missing-name
 * case checks the field's error and that the result view was never shown.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 9, a forgotten email from the login screen's help: the member's last name and date of birth lead to
 * the support number to call; without the last name the form says what is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ForgotEmailTest {

    @Rule
    public final AppDriver driver = AppDriver.started();
    private ForgotEmailActivity forgot;

    @Before
    public void setUp() throws Exception {
        // Order matters here: each click starts the next screen, and driver.next then returns it,
        // so the help link must be clicked before the assistance activity is asked for.
        driver.launchToLogin().findViewById(R.id.login_need_help).performClick();
        driver.next(LoginAssistanceActivity.class).findViewById(R.id.login_assistance_forgot_email).performClick();
        forgot = driver.next(ForgotEmailActivity.class);
    }

    @Test
    public void theMembersDetailsLeadToTheSupportNumber() {
        ((EditText) forgot.findViewById(R.id.forgot_e_mail_last_name)).setText("Morgan");
        ((EditText) forgot.findViewById(R.id.forgot_e_mail_dob)).setText("04/12/1985");
        // Both the last name and the birth date are filled before the click, so the form passes
        // its checks and shows the call-in text instead of an error.
        forgot.findViewById(R.id.forgot_e_mail_find_account).performClick();
        assertTrue(driver.visibleTexts().contains("Customer support can tell you the email address of your account. Call:"));
        assertTrue(driver.visibleTexts().contains("8005550100"));
    }

    @Test
    public void aMissingLastNameIsTold() {
        ((EditText) forgot.findViewById(R.id.forgot_e_mail_dob)).setText("04/12/1985");
        forgot.findViewById(R.id.forgot_e_mail_find_account).performClick();
        // The error is compared through String.valueOf because getError returns a CharSequence,
        // which does not equal the String resource.
        assertEquals(forgot.getString(R.string.enrollment_validation_lastName),
                String.valueOf(((EditText) forgot.findViewById(R.id.forgot_e_mail_last_name)).getError()));
        // A null here means the number view was never inflated, so the missing last name stopped
        // the lookup before any result appeared.
        assertNull(forgot.findViewById(R.id.forgot_pw_member_found_csr_number_text));
    }
}
