package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Job 35: after a visit, talking to a provider again offers SpeedPass, which copies the last visit's
 * information into a new visit and goes on to the waiting room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class SpeedPassTest {

    private ScreenTestSupport support;
    private String lastVisit;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.logIn();
        // the member's earlier visit, with its reason, since ended
        lastVisit = new Gson().fromJson(support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-1", "modality", "VIDEO"),
                EngagementInfo.class).getEngagementId().getEncryptedId();
        support.post("/restws/mem/entities/vidyoEngagement/" + lastVisit + "/updateEngagement", "engagementTopic", "Sore throat");
        final Request end = new Request.Builder().url(support.backend.baseUrl() + "/restws/mem/entities/vidyoEngagement/" + lastVisit + "/endEngagement")
                .header("Authorization", support.memberAuthorization()).put(RequestBody.create(null, new byte[0])).build();
        new OkHttpClient().newCall(end).execute().close();
        shadowOf(support.driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a phone on wifi, where a video visit goes on without asking
        final ConnectivityManager connectivity = support.driver.app.getSystemService(ConnectivityManager.class);
        final NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void speedPassCopiesTheLastVisit() throws Exception {
        final AppDriver driver = support.driver;
        final JsonObject practiceJson = JsonParser.parseString(support.get("/restws/api/practice/prac-1", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonObject("practice");
        final ShowPracticeProvidersActivity providers = (ShowPracticeProvidersActivity) driver.startActivity(
                ShowPracticeProvidersActivity.makeIntent(driver.app, new Gson().fromJson(practiceJson, Practice.class)));
        driver.runUntil(() -> find(screen(providers), "Dana Reyes") != null);
        tap(screen(providers), "Dana Reyes");

        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        detail.findViewById(R.id.provider_details_btnTalkNow).performClick();
        final SpeedPassActivity speedPass = driver.next(SpeedPassActivity.class);
        // the member has a dependent: the visit was the member's own
        speedPass.findViewById(R.id.continue_speed_pass_button).performClick();
        assertTrue(find(screen(speedPass), "You were here for a video visit.") != null);
        tap(screen(speedPass), speedPass.getString(R.string.copy_info_text));
        driver.runUntil(() -> speedPass.findViewById(R.id.tech_check_continue_button) != null);
        speedPass.findViewById(R.id.tech_check_continue_button).performClick();

        final WaitingRoomActivity waitingRoom = driver.next(WaitingRoomActivity.class);
        final EngagementInfo visit = waitingRoom.getIntent().getParcelableExtra("engagementInfo");
        assertTrue(!lastVisit.equals(visit.getEngagementId().getEncryptedId()));
        assertEquals("Dana", visit.getProvider().getFirstName());
    }
}
