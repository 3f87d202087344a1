package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.practices.Practice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 19's cost estimate: a paid practice's providers show what a visit with each would cost; job 20: a provider's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class VisitCostTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void providersShowTheirVisitCost() throws Exception {
        final AppDriver driver = support.driver;
        final Practice practice = new Gson().fromJson(JsonParser.parseString(support.get("/restws/api/practice/prac-2",
                support.memberAuthorization())).getAsJsonObject().get("practice"), Practice.class);
        final ShowPracticeProvidersActivity providers = (ShowPracticeProvidersActivity) driver.startActivity(
                ShowPracticeProvidersActivity.makeIntent(driver.app, practice));
        final View screen = providers.getWindow().getDecorView();
        // the practice takes insurance: the estimate is the most a visit costs
        driver.runUntil(() -> find(screen, providers.getString(R.string.visit_cost_with_insurance, "$59.00")) != null);

        // job 20: Robin Park's detail, from the schedule, tells that she cannot prescribe and lists no certifications
        Taps.tap(screen, providers.getString(R.string.providers_schedule_tab));
        driver.runUntil(() -> find(screen, "Robin Park") != null);
        Taps.tap(screen, "Robin Park");
        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        assertTrue(driver.visibleTexts().contains(detail.getString(R.string.providerDetails_cannot_prescribe_label)));
        assertFalse(driver.visibleTexts().contains("Certifications"));
    }
}
