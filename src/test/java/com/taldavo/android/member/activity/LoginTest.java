package com.taldavo.android.member.activity;

import static org.junit.Assert.assertTrue;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 5 from the start: the login screen that the launch brings up logs the seeded member in and goes on
 * to the home screen (the login screen's own rules: LoginActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LoginTest {
    @Test
    public void seededMemberLogsInFromTheStartAndReachesHome() throws Exception {
        AppDriver driver = AppDriver.start();
        try {
            driver.launch();
            LoginActivity login = driver.next(LoginActivity.class);
            ((FloatingLabelTextInput) login.findViewById(R.id.login_username_input)).setText("member@example.com");
            ((FloatingLabelTextInput) login.findViewById(R.id.login_password_input)).setText("Password1!");
            login.findViewById(R.id.login_btn).performClick();
            assertTrue(driver.next() instanceof AfterLoginActivity);
            assertTrue(driver.next() instanceof CheckForAppointmentActivity);
            assertTrue(driver.next() instanceof ConsumerHomeActivity);
        } finally {
            driver.stop();
        }
    }
}
