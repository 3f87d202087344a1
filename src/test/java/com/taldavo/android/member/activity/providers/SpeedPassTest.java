package com.taldavo.android.member.activity.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Job 35: after a phone visit with a provider, talking to that provider again offers speed pass, and copying the
 * earlier visit's information makes the new visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class SpeedPassTest {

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

    private void put(String path) throws Exception {
        Request request = new Request.Builder().url(support.backend.baseUrl() + path)
                .header("Authorization", support.memberAuthorization()).put(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    @Test
    public void aSecondVisitWithTheSameProviderCopiesTheFirst() throws Exception {
        // the earlier phone visit with Dana Reyes, as the visit screens would have made, held and ended it
        String engagement = new Gson().fromJson(support.post("/restws/mem/entities/vidyoEngagement/",
                "providerId", "prov-1", "modality", "PHONE"), JsonObject.class).getAsJsonObject("engagementId").get("encryptedId").getAsString();
        put("/restws/mem/entities/vidyoEngagement/" + engagement + "/startEngagement");
        for (int poll = 0; poll < 2; poll++) {
            support.get("/restws/mem/entities/vidyoEngagement/" + engagement + "/engagementStatus/", support.memberAuthorization());
        }
        put("/restws/mem/entities/vidyoEngagement/" + engagement + "/endEngagement/");

        String found = support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization());
        JsonObject wrapped = new Gson().fromJson(support.get("/restws/api/practice/prac-1", support.memberAuthorization()), JsonObject.class);
        Practice practice = new Gson().fromJson(wrapped.getAsJsonObject("practice"), Practice.class);
        ShowProviderDetailActivity detail = Robolectric.buildActivity(ShowProviderDetailActivity.class, ShowProviderDetailActivity.makeIntent(
                RuntimeEnvironment.getApplication(), practice, new Gson().fromJson(found, Provider.class),
                new Gson().fromJson(found, ProviderInfo.class), false, false, null, false, false, false, null, false)).setup().get();
        detail.findViewById(R.id.provider_details_btnTalkNow).performClick();
        assertTrue(support.runRequestsUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
        Intent offer = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SpeedPassActivity.class.getName(), offer.getComponent().getClassName());

        // welcome back, then the earlier visit's information to copy
        SpeedPassActivity speedPass = Robolectric.buildActivity(SpeedPassActivity.class, offer).setup().get();
        speedPass.findViewById(R.id.continue_speed_pass_button).performClick();
        ((CheckBox) speedPass.findViewById(R.id.legal_entity_checkbox)).setChecked(true);
        speedPass.findViewById(R.id.continue_speed_pass_button).performClick();
        // the copied visit becomes the member's open visit, with the same provider
        assertTrue(support.runRequestsUntil(() -> openVisit() != null));
        assertEquals("Dana", openVisit().getAsJsonObject("provider").get("firstName").getAsString());
    }

    private JsonObject openVisit() {
        try {
            JsonObject answer = new Gson().fromJson(support.get("/restws/api/member/mem-1/activeVisit", support.memberAuthorization()),
                    JsonObject.class);
            return answer == null ? null : answer.getAsJsonObject("visit");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
