package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Logging in with email and password, from the login screen that the start brings up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LoginTest {
    private AppDriver driver;
    private LoginActivity login;

    @Before
    public void startToLogin() throws Exception {
        driver = AppDriver.start();
        driver.launch();
        login = driver.next(LoginActivity.class);
    }

    @After
    public void stop() {
        driver.stop();
    }

    private void logIn(String email, String password) {
        ((FloatingLabelTextInput) login.findViewById(R.id.login_username_input)).setText(email);
        ((FloatingLabelTextInput) login.findViewById(R.id.login_password_input)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void seededMemberReachesHome() throws Exception {
        logIn("member@example.com", "Password1!");
        driver.next(AfterLoginActivity.class);
        driver.next(ConsumerHomeActivity.class);
    }

    @Test
    public void wrongPasswordShowsInvalidCredentials() throws Exception {
        logIn("member@example.com", "Wrong1!");
        String message = login.getString(R.string.login_invalid_credentials);
        driver.runUntil(() -> driver.visibleTexts().contains(message));
        assertEquals("", ((FloatingLabelTextInput) login.findViewById(R.id.login_password_input)).getText().toString());
    }
}
