/*
 * Drives the login screen directly. Each test fills both fields through
 * ScreenTestSupport.enterLogin, runs the pending work, then reads the stored account key, the
 * message under each input and the next started intent. A good password stores the account and
 * member info and moves to AfterLoginActivity. Empty or wrong input stores no account key.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.restws.RestWork;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 5: log in with email and password against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LoginActivityTest {

    @Rule
    public final RestWork.Backend backend = RestWork.backend("");
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String email, String password) {
        ScreenTestSupport.enterLogin(activity, email, password);
        // Run after the tap so that the response, and the screen's reaction to it, land before the
        // test's assertions.
        RestWork.runAll();
    }

    /**
     * Each input is a composite view whose message sits in a child hint view, so
     * error(R.id.login_password_input) reads only the password field's message.
     */
    private String error(int fieldId) {
        return ((TextView) activity.findViewById(fieldId).findViewById(R.id.underneath_hint_text_view)).getText().toString();
    }

    @Test
    public void loginLoadsTheAccountAndGoesOnAfterLogin() {
        logIn("member@example.com", "Password1!");

        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());
        assertNotNull(MemberAppData.getInstance().getMemberInfo());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent names its target explicitly, so its component's class name identifies
        // the screen.
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndSendNothing() {
        logIn("", "");

        assertEquals(activity.getString(R.string.login_username_required), error(R.id.login_username_input));
        assertEquals(activity.getString(R.string.login_password_required), error(R.id.login_password_input));
        assertNull(MemberAppData.getInstance().getAccountKey());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        logIn("member@example.com", "wrong");

        // A refused password shows its message under the password input, not under the username
        // input.
        assertEquals(activity.getString(R.string.login_invalid_credentials), error(R.id.login_password_input));
        assertNull(MemberAppData.getInstance().getAccountKey());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
