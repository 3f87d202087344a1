/*
 * Checks how a login reacts when every backend request is refused. A 503 alone opens the
 * maintenance screen, and a 503 with the access code opens the access-not-enabled screen. A 400
 * with the version code opens the upgrade dialog over the login itself. Each refusal is set before
 * logging in, so the login request is the one that receives it.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.providers.Taps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 12 from the login screen: while the service is down for maintenance, or does not let this app in,
 * or asks for a newer app, a login gets the screen or the dialog for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ServiceUnavailableTest {

    @Rule
    public final AppDriver driver = AppDriver.started();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        login = driver.launchToLogin();
    }

    private void logIn() {
        // The same credentials serve every test; the refusal set on the backend, not the input,
        // decides what the login shows.
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
    }

    @Test
    public void maintenanceShowsItsScreenWhichLeadsBackToLogin() throws Exception {
        driver.backend.refuseAll(503, null);
        logIn();
        ScheduledMaintenanceActivity maintenance = driver.next(ScheduledMaintenanceActivity.class);
        assertTrue(driver.visibleTexts().contains("The service is down for maintenance. Please try again later."));
        Taps.tap(maintenance.getWindow().getDecorView(), "Back to log in");
        // Leaving maintenance restarts at the splash screen rather than returning straight to the
        // login, and the maintenance screen finishes so it is not left on the back stack.
        assertTrue(driver.next() instanceof SplashActivity);
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void appAccessTurnedOffShowsItsScreen() throws Exception {
        driver.backend.refuseAll(503, "AUTH_IOS_DISABLED");
        logIn();
        AccessNotEnabledActivity disabled = driver.next(AccessNotEnabledActivity.class);
        assertTrue(driver.visibleTexts().contains(disabled.getString(R.string.access_not_enabled_heading)));
    }

    @Test
    public void anIncompatibleVersionAsksForTheUpgrade() throws Exception {
        driver.backend.refuseAll(400, "VERSION_INCOMPATIBLE");
        logIn();
        // The upgrade prompt is a dialog fragment on the login, not a new activity, so the test
        // waits for its tag instead of calling driver.next.
        driver.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("upgrade_dialog") != null);
        assertTrue(driver.visibleTexts().stream().anyMatch(text -> text.contains("update the app")));
    }
}
