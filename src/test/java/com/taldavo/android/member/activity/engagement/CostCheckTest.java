/*
 * Both tests cover the screen that waits for a visit's cost check. setUp creates a video visit
 * with Dr. Park's practice over the backend, and its cost check starts out PROCESSING. Each test
 * builds CostCheckBeforeEngagementActivity from that visit and runs requests until it finishes.
 * One reads the finished visit from the result intent and checks the plan's part and the remaining
 * cost. The other taps cancel and expects RESULT_CANCELED.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cost check before a visit: the visit comes back with its cost, less the part of the member's health plan,
 * once the server has it; the member may cancel the wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class CostCheckTest {

    /**
     * A logged-in member. runRequestsUntil answers the screen's polling requests.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * A fresh visit is made for each test in setUp, so neither test sees the other's check.
     */
    private EngagementInfo engagementInfo;

    @Before
    public void setUp() throws Exception {
        // Dr. Park's practice takes insurance: the member's plan is checked while the visit is made
        engagementInfo = new Gson().fromJson(
                support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-3", "modality", "VIDEO"), EngagementInfo.class);
        // The check is still running when the visit is made, so the screen has work to wait for.
        assertEquals("PROCESSING", engagementInfo.getCostCalculationStatus());
    }

    @Test
    public void theVisitComesBackWithItsCostLessThePlansPart() throws Exception {
        final CostCheckBeforeEngagementActivity check = Robolectric.buildActivity(CostCheckBeforeEngagementActivity.class,
                CostCheckBeforeEngagementActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementInfo)).setup().get();
        // The screen finishes once the server reports the check done.
        assertTrue(support.runRequestsUntil(check::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The finished visit comes back as the "engagementInfo" parcelable extra of the result.
        final EngagementInfo checked = shadowOf(check).getResultIntent().getParcelableExtra("engagementInfo");
        assertEquals("FINISHED", checked.getCostCalculationStatus());
        // Bay Health Plan pays 20 of the practice's 59
        assertEquals(20.0, checked.getHealthPlanContribution(), 0.001);
        // 59 less the plan's 20 leaves 39. The 0.001 delta allows for double rounding.
        assertEquals(39.0, checked.getEngagementCost(), 0.001);
    }

    @Test
    public void cancellingTheWaitCancelsTheCheck() throws Exception {
        final CostCheckBeforeEngagementActivity check = Robolectric.buildActivity(CostCheckBeforeEngagementActivity.class,
                CostCheckBeforeEngagementActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementInfo)).setup().get();
        // The cancel button is tapped right after setup, before the check can finish.
        check.findViewById(R.id.btnEdiCheckCancel).performClick();
        assertTrue(support.runRequestsUntil(check::isFinishing));
        // A cancelled wait finishes with RESULT_CANCELED instead of a visit.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }
}
