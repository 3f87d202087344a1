/*
 * Covers the three outcomes of the forgot-password lookup. A known email shows the reset
 * instructions; an unknown one opens the not-found dialog and leaves the form in place; a failed
 * request opens the error dialog instead. Each screen is built with Robolectric from the intent
 * that the assistance screen starts. ScreenTestSupport then runs the pending backend requests
 * until the expected view or dialog appears.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Login help: forgot password finds the account by its email, and tells when there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ForgotPasswordTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started();

    /**
     * Builds the assistance screen alone and clicks its forgot-password link, then builds the
     * password screen from the intent that click started, so the screen receives what the link
     * actually sends.
     */
    private ForgotPasswordActivity openForgotPassword() {
        final LoginAssistanceActivity assistance = Robolectric.buildActivity(LoginAssistanceActivity.class).setup().get();
        assistance.findViewById(R.id.login_assistance_forgot_password).performClick();
        final Intent intent = shadowOf(assistance).getNextStartedActivity();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownEmailGetsTheResetInstructions() throws Exception {
        final ForgotPasswordActivity forgot = openForgotPassword();
        ((FloatingLabelTextInput) forgot.findViewById(R.id.forgot_pw_email)).setText("member@example.com");
        forgot.findViewById(R.id.forgot_pw_submit_btn).performClick();
        // The instructions view exists only after the lookup's response is handled, so the
        // requests are run until it appears; the boolean result is asserted so a timeout fails the
        // test.
        assertTrue(support.runRequestsUntil(() -> forgot.findViewById(R.id.forgotPassword_instructions) != null));
    }

    @Test
    public void anUnknownEmailIsTold() throws Exception {
        final ForgotPasswordActivity forgot = openForgotPassword();
        ((FloatingLabelTextInput) forgot.findViewById(R.id.forgot_pw_email)).setText("nobody@example.com");
        forgot.findViewById(R.id.forgot_pw_submit_btn).performClick();
        assertTrue(support.runRequestsUntil(() -> forgot.getSupportFragmentManager().findFragmentByTag("MemberNotFoundDialog") != null));
        // The instructions must not replace the form, and the email field stays so the member can
        // try again.
        assertEquals(null, forgot.findViewById(R.id.forgotPassword_instructions));
        assertNotNull(forgot.findViewById(R.id.forgot_pw_email));
    }

    @Test
    public void aFailedLookupShowsTheErrorDialogNotTheNotFoundOne() throws Exception {
        final ForgotPasswordActivity forgot = openForgotPassword();
        ((FloatingLabelTextInput) forgot.findViewById(R.id.forgot_pw_email)).setText("member@example.com");
        // Every request is refused with status 500 before the click, so the lookup fails outright
        // rather than finding no member; this tells the generic error dialog apart from the
        // not-found one.
        support.backend.refuseAll(500, null);
        forgot.findViewById(R.id.forgot_pw_submit_btn).performClick();
        assertTrue(support.runRequestsUntil(() -> forgot.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null));
        assertEquals(null, forgot.getSupportFragmentManager().findFragmentByTag("MemberNotFoundDialog"));
    }
}
