package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.participant.JoinVideoConferenceActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.participant.VideoParticipantWrapper;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.view.ConsumerVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's visit consoles as the app opens them: the consumer's from the waiting room once the
 * provider takes the visit, the guest's from the invitation the member sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class VisitConsoleFlowTest {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

    private final Gson gson = new Gson();
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().readyForVideo();
    private final AppDriver driver = support.driver;

    @Test
    public void theConsumerConsoleOpensFromTheWaitingRoomAndHandsItsResultToVisitFinished() throws Exception {
        EngagementInfo engagement = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        EngagementStartedData started = gson.fromJson(support.put(VE + id + "/startEngagement/"), EngagementStartedData.class);
        ProviderInfo provider = gson.fromJson(support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization()), ProviderInfo.class);
        driver.startActivity(WaitingRoomActivity.makeIntent(driver.app, engagement, provider, false, started));

        ConsumerVideoActivity console = driver.next(ConsumerVideoActivity.class);
        // the call starts with the provider the visit names, and the visit's time counts down
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().hasRequiredParticipantsConnected()
                && driver.visibleTexts().stream().anyMatch(text -> text.matches("1[0-4]:[0-5][0-9]")));
        assertEquals(View.VISIBLE, console.findViewById(com.taldavo.sdk.R.id.awsdk_button_toggle_mic).getVisibility());

        // the positive answer of the end-visit dialog
        console.getViewModel().onEndVisitDialogResult(true);
        VisitFinishedActivity finished = driver.next(VisitFinishedActivity.class);
        assertEquals(1000, (int) finished.resultCode);
        assertEquals(id, ((VisitImpl) finished.visit).getEntityId().getEncryptedId());
    }

    @Test
    public void theGuestConsoleOpensForTheInvitationOfAVisitInProgress() throws Exception {
        EngagementInfo engagement = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        support.put(VE + id + "/startEngagement/");
        support.put(VE + id + "/inviteGuest/", "inviteEmail", "guest@example.com");
        // the member waits until the provider takes the visit
        support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        // the guest holds no member's token
        AWSDKAmWell.clearAuthTokens();

        String invite = support.backend.videoInviteId("guest@example.com");
        VideoParticipantWrapper participant = gson.fromJson(
                support.get("/restws/api/videoParticipant/" + invite, support.memberAuthorization()), VideoParticipantWrapper.class);
        JoinVideoConferenceActivity join = (JoinVideoConferenceActivity) driver.startActivity(
                JoinVideoConferenceActivity.makeIntent(driver.app, participant.getVideoParticipant()));
        assertFalse(support.joinAsGuest(join).isFinishing());
    }
}
