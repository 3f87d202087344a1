/*
 * Covers the tutorial that a first launch shows: its welcome page, its log-in button, the
 * accessibility screen it links to, and the button style that follows the pager's page. The first
 * two tests start from the driver's launch. The third builds the tutorial alone and moves the
 * ViewPager directly, idling the main looper after each move.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.providers.Taps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TutorialActivityTest {

    @Rule
    public final AppDriver driver = AppDriver.started();

    @Test
    public void aFirstLaunchWelcomesTheMemberAndItsLogInOpensTheLogin() throws Exception {
        driver.launch();
        TutorialActivity tutorial = driver.next(TutorialActivity.class);
        driver.step();
        // The welcome text is read only after the extra driver step, so the first page is among
        // the texts reported visible.
        assertTrue(driver.visibleTexts().contains("See a doctor by video or chat, wherever you are."));
        Taps.tap(tutorial.getWindow().getDecorView(), "Log in");
        assertTrue(driver.next() instanceof LoginActivity);
    }

    @Test
    public void theAccessibilityChoiceIsExplainedAndSaved() throws Exception {
        driver.launch();
        TutorialActivity tutorial = driver.next(TutorialActivity.class);
        tutorial.findViewById(R.id.accessibilityOptionsLink).performClick();
        android.app.Activity mode = driver.next(com.taldavo.android.member.activity.AccessiblityModeActivity.class);
        assertTrue(driver.visibleTexts().contains("You can change this at any time from the login screen."));
        ((androidx.appcompat.widget.SwitchCompat) mode.findViewById(R.id.accessible_mode_switch)).setChecked(true);
        mode.findViewById(R.id.accessible_mode_save).performClick();
        // The choice counts as saved only if the mode screen finishes and AccessibilityHelper
        // reports the mode enabled for the application.
        assertTrue(mode.isFinishing() && com.taldavo.android.member.util.AccessibilityHelper.isAccessibilityEnabled(driver.app));
    }

    @Test
    public void turningAPageThroughTheIndicatorRestylesTheButtons() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Button login = activity.findViewById(R.id.tutorial_login);
        // getCreatedFromResId names the drawable resource the background came from, so resources
        // are compared instead of drawable objects; page one starts blue.
        assertEquals(R.drawable.btn_blue_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());

        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Idling runs the page-change work queued on the main thread; without it the background
        // would still be the old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.btn_green_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());

        // Going back to page 0 shows that the style follows the page both ways rather than
        // changing once.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.btn_blue_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());
    }
}
