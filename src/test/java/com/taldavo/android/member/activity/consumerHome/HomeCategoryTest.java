package com.taldavo.android.member.activity.consumerHome;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tapLink;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 17: a category or subcategory link on the member's home page is looked up and opens the services
 * of that category alone; the first-available link starts a visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class HomeCategoryTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void categoryAndSubcategoryLinksShowTheirPractices() throws Exception {
        final AppDriver driver = support.driver;
        final ConsumerHomeActivity home = support.openHomePage();
        tapLink(home, "Behavioral");
        final View screen = driver.next(ShowPracticeProvidersActivity.class).getWindow().getDecorView();
        driver.runUntil(() -> find(screen, "Harbor Behavioral Health") != null);
        assertNull(find(screen, "Free Clinic Online"));

        // a subcategory's link, from home again
        driver.current = home;
        tapLink(home, "Therapy");
        final View therapy = driver.next(ShowPracticeProvidersActivity.class).getWindow().getDecorView();
        driver.runUntil(() -> find(therapy, "Harbor Behavioral Health") != null);
        assertNull(find(therapy, "Free Clinic Online"));
    }

    /** Job 34's start from home: the first-available link checks SpeedPass and opens the visit intake for the specialty. */
    @Test
    public void firstAvailableLinkOpensTheIntake() throws Exception {
        final AppDriver driver = support.driver;
        tapLink(support.openHomePage(), "Urgent Care");
        driver.next(StartVisitActivity.class);
    }
}
