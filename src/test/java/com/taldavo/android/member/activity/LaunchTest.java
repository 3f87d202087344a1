package com.taldavo.android.member.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.application.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher intent, sent as Android sends it, starts the app and brings up the splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LaunchTest {
    @Rule
    public final AppDriver driver = AppDriver.started();

    @Test
    public void launcherIntentCreatesApplicationAndShowsSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(driver.launch() instanceof StartActivity);
        Activity splash = driver.next();
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(R.id.splash_logo_background));
    }

    @Test
    public void unreachableServerShowsNetworkFailure() throws Exception {
        driver.backend.stop();
        driver.launch();
        Activity splash = driver.next();
        String message = splash.getString(R.string.error_network_failure);
        driver.runUntil(() -> driver.visibleTexts().contains(message));
    }
}
