package com.taldavo.android.member.activity.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.internal.visitconsole.view.GuestVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.Manifest;

import static org.robolectric.Shadows.shadowOf;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Job 42 from the launch: the link of a visit's invitation opens the app, which finds the invitation,
 * takes the guest's name and email and opens the SDK's guest console in the visit; an invitation it does
 * not know starts the app over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class GuestLaunchTest {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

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
    public void theInvitationLinkOpensTheGuestConsole() throws Exception {
        // a member's visit in progress, with the guest invited
        EngagementInfo engagement = new Gson().fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        put(VE + id + "/startEngagement/");
        put(VE + id + "/inviteGuest/", "inviteEmail", "guest@example.com");
        support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        String invite = support.backend.videoInviteId("guest@example.com");

        // the guest's own device: nothing kept from a member
        AppDriver.resetAppState();
        AppDriver driver = support.driver;
        driver.grantPermissions = true;
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent link = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName())
                .setData(Uri.parse("https://member.example.com/app?videoInviteId=" + invite));
        driver.startActivity(link);

        JoinVideoConferenceActivity join = driver.next(JoinVideoConferenceActivity.class);
        ((EditText) join.findViewById(R.id.editTextName)).setText("Gail Guest");
        ((EditText) join.findViewById(R.id.editTextEmailAddress)).setText("guest@example.com");
        join.findViewById(R.id.video_participant_btnDone).performClick();

        GuestVideoActivity console = driver.next(GuestVideoActivity.class);
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().hasRequiredParticipantsConnected());
        assertFalse(console.isFinishing());
    }

    @Test
    public void anInvitationTheServerDoesNotKnowStartsTheAppOver() throws Exception {
        AppDriver.resetAppState();
        AppDriver driver = support.driver;
        driver.startActivity(driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName())
                .setData(Uri.parse("https://member.example.com/app?videoInviteId=no-such-invite")));
        StartVideoParticipantActivity start = driver.next(StartVideoParticipantActivity.class);
        // back at the start, as a plain launch
        driver.next(SplashActivity.class);
        assertTrue(start.isFinishing());
        assertEquals(0, MemberAppData.getInstance().getLaunchedUriType().getLaunchedURI());
    }

    private void put(String path, String... nameValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url(support.backend.baseUrl() + path)
                .header("Authorization", support.memberAuthorization()).put(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            response.body().string();
        }
    }
}
