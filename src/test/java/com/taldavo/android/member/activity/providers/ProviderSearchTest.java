package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.ConsumerHomeHelper;

import org.junit.After;
import org.junit.Before;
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

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.logIn();
        MemberAppData.getInstance().getMemberInfo().setCustomConsumerHomepageURL(support.backend.baseUrl() + "/member/home.html");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void searchFindsTheProviderByName() throws Exception {
        final AppDriver driver = support.driver;
        final ConsumerHomeActivity home = (ConsumerHomeActivity) driver.startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(driver.app));
        home.requestSearchResults("Reyes");

        final ShowPracticeProvidersActivity results = driver.next(ShowPracticeProvidersActivity.class);
        final View screen = results.getWindow().getDecorView();
        driver.runUntil(() -> find(screen, "Dana Reyes") != null);
        assertNull(find(screen, "Lee Chen"));
        tap(screen, "Dana Reyes");
        driver.next(ShowProviderDetailActivity.class);
    }
}
