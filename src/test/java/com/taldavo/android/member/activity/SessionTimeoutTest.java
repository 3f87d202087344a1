package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.messages.InboxActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 3 on the screens: a member who leaves the app in the background for over two minutes is asked to
 * log in again and gets back in; one whose session the server no longer knows is sent back to the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class SessionTimeoutTest {

    @Rule
    public final AppDriver driver = AppDriver.started();

    private ConsumerHomeActivity logInFromTheLaunch() throws Exception {
        LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        next(AfterLoginActivity.class);
        next(CheckForAppointmentActivity.class);
        return (ConsumerHomeActivity) next(ConsumerHomeActivity.class);
    }

    /**
     * The next screen the app opens, which must be of the given type. The home page's web content does not
     * load here, so home opens the provider search instead each time it shows: that one is left unopened.
     */
    private Activity next(Class<?> type) throws Exception {
        driver.runUntil(() -> {
            Intent started = shadowOf(driver.app).peekNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(ShowPracticeProvidersActivity.class.getName())) {
                shadowOf(driver.app).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        Activity activity = driver.next();
        assertEquals(type, activity.getClass());
        return activity;
    }

    /** The member switches to another app and back. */
    private void toBackgroundFor(ConsumerHomeActivity home, Duration away) {
        driver.controller().pause().stop();
        home.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // the app reads the wall clock
        BaseApplicationFragmentActivity.timestamp -= away.toMillis();
        driver.controller().restart().resume();
    }

    @Test
    public void twoMinutesInTheBackgroundAskForTheLoginAgain() throws Exception {
        ConsumerHomeActivity home = logInFromTheLaunch();

        // a minute away keeps the session
        toBackgroundFor(home, Duration.ofMinutes(1));
        assertFalse(home.isFinishing());
        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());

        toBackgroundFor(home, Duration.ofMinutes(3));
        assertTrue(home.isFinishing());
        assertNull(MemberAppData.getInstance().getAccountKey());

        next(SplashActivity.class);
        LoginActivity login = (LoginActivity) next(LoginActivity.class);
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        next(AfterLoginActivity.class);
        next(CheckForAppointmentActivity.class);
        next(ConsumerHomeActivity.class);
        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());
    }

    @Test
    public void aSessionTheServerRefusesStartsOver() throws Exception {
        logInFromTheLaunch();
        driver.backend.endSessions();

        FragmentActivity inbox = (FragmentActivity) driver.startActivity(InboxActivity.makeIntent(driver.app));
        driver.runUntil(() -> inbox.getSupportFragmentManager().findFragmentByTag("invalid_pairing") != null);
        ((CustomAlertDialogFragment) inbox.getSupportFragmentManager().findFragmentByTag("invalid_pairing"))
                .getDialog().findViewById(R.id.button1).performClick();

        assertNull(MemberAppData.getInstance().getAccountKey());
        next(SplashActivity.class);
        next(LoginActivity.class);
    }
}
