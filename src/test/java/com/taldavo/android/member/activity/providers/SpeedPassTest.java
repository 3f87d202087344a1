/*
 * The setUp creates an earlier visit on the test server, gives it a reason and ends it, in that
 * order. The test then goes from a provider's detail through SpeedPass to the waiting room. It
 * checks that the visit handed to the waiting room is a new engagement with the same provider. The
 * encrypted id kept in lastVisit is the value compared with the new visit.
 */
package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.WaitingRoomActivity;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 35: after a visit, talking to a provider again offers SpeedPass, which copies the last visit's
 * information into a new visit and goes on to the waiting room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class SpeedPassTest {

    /**
     * Besides logging in, the rule grants camera and audio and reports a Wi-Fi connection before
     * each test.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().grantingCameraAndAudio().onWifi();
    /**
     * Encrypted id of the earlier engagement; setUp sets it and the test compares the new visit's
     * id against it.
     */
    private String lastVisit;

    @Before
    public void setUp() throws Exception {
        // the member's earlier visit, with its reason, since ended
        lastVisit = new Gson().fromJson(support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-1", "modality", "VIDEO"),
                EngagementInfo.class).getEngagementId().getEncryptedId();
        // The topic is set while the engagement is open; the next call ends it, which leaves a
        // finished visit with a reason.
        support.post("/restws/mem/entities/vidyoEngagement/" + lastVisit + "/updateEngagement", "engagementTopic", "Sore throat");
        support.put("/restws/mem/entities/vidyoEngagement/" + lastVisit + "/endEngagement");
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void speedPassCopiesTheLastVisit() throws Exception {
        final AppDriver driver = support.driver;
        // This response is unwrapped from its "practice" member without a fallback to the bare
        // object.
        final JsonObject practiceJson = JsonParser.parseString(support.get("/restws/api/practice/prac-1", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonObject("practice");
        final ShowPracticeProvidersActivity providers = (ShowPracticeProvidersActivity) driver.startActivity(
                ShowPracticeProvidersActivity.makeIntent(driver.app, new Gson().fromJson(practiceJson, Practice.class)));
        driver.runUntil(() -> find(screen(providers), "Dana Reyes") != null);
        tap(screen(providers), "Dana Reyes");

        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        // The talk-now button leads to SpeedPassActivity here, after the visit that setUp created.
        detail.findViewById(R.id.provider_details_btnTalkNow).performClick();
        final SpeedPassActivity speedPass = driver.next(SpeedPassActivity.class);
        // the member has a dependent: the visit was the member's own
        speedPass.findViewById(R.id.continue_speed_pass_button).performClick();
        assertTrue(find(screen(speedPass), "You were here for a video visit.") != null);
        tap(screen(speedPass), speedPass.getString(R.string.copy_info_text));
        // After the copy, the tech-check continue button appears only later, so the wait polls
        // until the view exists.
        driver.runUntil(() -> speedPass.findViewById(R.id.tech_check_continue_button) != null);
        speedPass.findViewById(R.id.tech_check_continue_button).performClick();

        final WaitingRoomActivity waitingRoom = driver.next(WaitingRoomActivity.class);
        // The new visit is read from the waiting room's "engagementInfo" intent extra.
        final EngagementInfo visit = waitingRoom.getIntent().getParcelableExtra("engagementInfo");
        // A different encrypted id shows that a new engagement was created rather than the earlier
        // one being reused.
        assertTrue(!lastVisit.equals(visit.getEngagementId().getEncryptedId()));
        assertEquals("Dana", visit.getProvider().getFirstName());
    }
}
