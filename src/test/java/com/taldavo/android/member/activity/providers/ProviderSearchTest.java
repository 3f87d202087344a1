package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 19: a name searched from the home screen finds the providers of that name, whose detail opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ProviderSearchTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void searchFindsTheProviderByName() throws Exception {
        final AppDriver driver = support.driver;
        final ConsumerHomeActivity home = support.openHomePage();
        home.requestSearchResults("Reyes");

        final ShowPracticeProvidersActivity results = driver.next(ShowPracticeProvidersActivity.class);
        final View screen = results.getWindow().getDecorView();
        driver.runUntil(() -> find(screen, "Dana Reyes") != null);
        assertNull(find(screen, "Lee Chen"));
        tap(screen, "Dana Reyes");
        driver.next(ShowProviderDetailActivity.class);
    }
}
