/*
 * Builds the summary screen from an engagement and wrap-up fetched from the stub service, then
 * fills in the ratings dialog that the screen opens. It checks the ratings the service recorded,
 * picks a feedback answer and presses done. The test then expects the home screen and a stored
 * answer holding both the chosen text and the question. The ratings are set as numbers and read
 * back as strings from the JSON record.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.CustomRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 39: on the visit's summary the member rates the provider and the visit and answers the feedback
 * question; both reach the service, and done goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class WrapUpRatingTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void theRatingsAndTheFeedbackAnswerReachTheService() throws Exception {
        final Gson gson = new Gson();
        final EngagementInfo engagement = gson.fromJson(
                support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        final String id = engagement.getEngagementId().getEncryptedId();
        final WrapUp wrapUp = gson.fromJson(
                support.get("/restws/mem/entities/engagement/" + id + "/wrapUp/", support.memberAuthorization()), WrapUp.class);
        final AppDriver driver = support.driver;
        final WrapUpActivity summary = (WrapUpActivity) driver.startActivity(WrapUpActivity.makeIntent(driver.app, engagement, wrapUp));

        // Idling the main looper lets the summary show its ratings dialog first; without it, the
        // lookup by the ConsumerRatingsDialog tag could return null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idle();
        final DialogFragment ratings = (DialogFragment) summary.getSupportFragmentManager().findFragmentByTag("ConsumerRatingsDialog");
        ((CustomRatingBar) ratings.getDialog().findViewById(R.id.consumer_ratingbar_provider)).setRating(5);
        ((CustomRatingBar) ratings.getDialog().findViewById(R.id.consumer_ratingbar_engagement)).setRating(4);
        ratings.getDialog().findViewById(R.id.consumer_ratings_button_ok).performClick();
        // The record appears only after the OK click's request has gone through, so the test waits
        // for it before parsing it as JSON.
        driver.runUntil(() -> support.backend.visitRecord(id, "consumerRatings") != null);
        final JsonObject sent = gson.fromJson(support.backend.visitRecord(id, "consumerRatings"), JsonObject.class);
        assertEquals("5", sent.get("providerRating").getAsString());
        assertEquals("4", sent.get("engagementRating").getAsString());

        final Spinner feedback = summary.findViewById(R.id.consumer_feedback_view_filter);
        assertEquals("How did we do?", ((android.widget.TextView) summary.findViewById(R.id.consumer_feedback_text)).getText().toString());
        // Position 1 is the second spinner entry. The stored answer must then contain Great and
        // the question text, so that entry is expected to be the one labelled Great.
        feedback.setSelection(1);
        summary.findViewById(R.id.btn_wrapup_done).performClick();
        // The done click must lead to the home screen before the stored feedback answer is read.
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
        final String answer = support.backend.visitRecord(id, "consumerFeedbackQuestion");
        assertNotNull(answer);
        assertTrue(answer, answer.contains("Great") && answer.contains("How did we do?"));
    }
}
