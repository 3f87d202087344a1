package com.taldavo.android.member;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start command (README): starts the stand-in backend, points the app at it through its
 * online_care_base_url setting, sends the launcher intent as Android does, follows the screens the
 * app opens by itself and prints the one that shows, with its visible texts.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver driver = AppDriver.start();
        try {
            Activity activity = driver.launch();
            System.out.println("started " + activity.getClass().getName());
            while ((activity = driver.nextOrNull(10000)) != null) {
                System.out.println("started " + activity.getClass().getName());
            }
            System.out.println("Screen: " + driver.current.getClass().getName());
            for (String text : driver.visibleTexts()) System.out.println("  " + text);
        } finally {
            driver.stop();
        }
    }
}
