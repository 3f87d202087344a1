/*
 * Starts the eligibility check screen on its own with a request that carries only an id. It lets
 * the stub backend answer through runRequestsUntil, then checks that the screen finishes with
 * RESULT_OK. The screen must hand back a request with the same id under the eligibilityRequest
 * extra. No login is needed, because the rule only starts the app.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.member.EligibilityRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Enrollment outcomes: the eligibility check waits for the health plan and hands the request back
 * (the outcomes that follow the enrollment form are in EnrollmentTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EnrollmentOutcomesTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started();

    @Test
    public void theEligibilityCheckHandsTheRequestBack() throws Exception {
        // Gson fills only the id from this JSON and leaves every other field of the request at its
        // default. The id elig-1 is what the returned request must carry.
        final EligibilityRequest request = new Gson().fromJson("{\"eligibilityRequestId\":\"elig-1\"}", EligibilityRequest.class);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), EDICheckActivity.class);
        intent.putExtra("eligibilityRequest", request);
        final EDICheckActivity check = Robolectric.buildActivity(EDICheckActivity.class, intent).setup().get();

        assertTrue(support.runRequestsUntil(check::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The request comes back as a Parcelable extra, so a matching id shows that it passed
        // through the screen and its result Intent.
        final EligibilityRequest back = shadowOf(check).getResultIntent().getParcelableExtra("eligibilityRequest");
        assertEquals("elig-1", back.getEligibilityRequestId());
    }
}
