package com.taldavo.android.member.activity.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.Manifest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 42 from the launch: the link of a visit's invitation opens the app, which finds the invitation,
 * takes the guest's name and email and opens the SDK's guest console in the visit; an invitation it does
 * not know starts the app over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class GuestLaunchTest {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /** A member's video visit with Dana Reyes, started, with guest@example.com invited; its id. */
    private String startedVisitWithAGuest() throws Exception {
        EngagementInfo engagement = new Gson().fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        support.put(VE + id + "/startEngagement/");
        support.put(VE + id + "/inviteGuest/", "inviteEmail", "guest@example.com");
        return id;
    }

    @Test
    public void theInvitationLinkOpensTheGuestConsole() throws Exception {
        // a member's visit in progress, with the guest invited
        String id = startedVisitWithAGuest();
        // the member waits until the provider has greeted them and takes the visit
        for (int poll = 0; poll < 4; poll++) {
            support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        }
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
        assertEquals("Your name", String.valueOf(((android.widget.EditText) join.findViewById(com.taldavo.android.member.R.id.editTextName)).getHint()));
        assertFalse(support.joinAsGuest(join).isFinishing());
    }

    @Test
    public void theInvitationOfAnEndedVisitSaysItHasEnded() throws Exception {
        String id = startedVisitWithAGuest();
        support.put(VE + id + "/cancel/");
        String invite = support.backend.videoInviteId("guest@example.com");

        AppDriver.resetAppState();
        AppDriver driver = support.driver;
        driver.startActivity(driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName())
                .setData(Uri.parse("https://member.example.com/app?videoInviteId=" + invite)));
        JoinVideoConferenceActivity join = driver.next(JoinVideoConferenceActivity.class);
        assertTrue(driver.visibleTexts().contains("You are too late: this visit has ended."));
        // its OK starts the app over
        join.findViewById(com.taldavo.android.member.R.id.video_participant_btnDone).performClick();
        driver.next(SplashActivity.class);
    }

    @Test
    public void anInvitationTheServerDoesNotKnowStartsTheAppOver() throws Exception {
        launchStartsOver("https://member.example.com/app?videoInviteId=no-such-invite");
    }

    @Test
    public void anEmptyInvitationStartsTheAppOver() throws Exception {
        launchStartsOver("https://member.example.com/app?videoInviteId=");
    }

    /** Launches the app with the invitation link: the guest screen sends it back to the start, as a plain launch. */
    private void launchStartsOver(String link) throws Exception {
        AppDriver.resetAppState();
        AppDriver driver = support.driver;
        driver.startActivity(driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName())
                .setData(Uri.parse(link)));
        StartVideoParticipantActivity start = driver.next(StartVideoParticipantActivity.class);
        driver.next(SplashActivity.class);
        assertTrue(start.isFinishing());
        assertEquals(0, MemberAppData.getInstance().getLaunchedUriType().getLaunchedURI());
    }
}
