package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.util.ConsumerHomeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 18: the practices list's filter picks a subcategory, and the list then shows its practices alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class PracticeCategoriesTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.logIn();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void subcategoryFilterNarrowsThePractices() throws Exception {
        final AppDriver driver = support.driver;
        driver.startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(driver.app));
        final ShowPracticeProvidersActivity practices = driver.next(ShowPracticeProvidersActivity.class);
        final View screen = practices.getWindow().getDecorView();
        driver.runUntil(() -> find(screen, "Free Clinic Online") != null);
        practices.findViewById(R.id.filter_button).performClick();

        final Intent filterIntent = shadowOf(practices).peekNextStartedActivityForResult().intent;
        final Activity categories = driver.next(PracticeCategoriesActivity.class);
        ((ExpandableListView) categories.findViewById(R.id.filter_list_view)).expandGroup(1);
        driver.runUntil(() -> find(categories.getWindow().getDecorView(), "Therapy") != null);
        tap(categories.getWindow().getDecorView(), "Therapy");
        shadowOf(practices).receiveResult(filterIntent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());

        driver.runUntil(() -> find(screen, "Free Clinic Online") == null);
        driver.runUntil(() -> find(screen, "Harbor Behavioral Health") != null);
        assertNull(find(screen, "Partner Nutrition"));
    }
}
