/*
 * Robolectric tests that open the SDK's visit consoles the way the app does and check what they
 * show and hand back. Video visits go from home through the intake to the waiting room, then the
 * console opens, and ending the visit through the view model opens VisitFinishedActivity with a
 * result code and the visit. The guest test builds a visit through REST calls alone, drops the
 * member's tokens and starts the join screen straight from the invitation. The chat test taps
 * through search, provider detail and every intake step, then types into the SDK chat and reads
 * back the messages. All tests share one rule set up as a logged-in member on Wi-Fi with video
 * ready.
 */
package com.taldavo.android.member.activity.engagement;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.participant.JoinVideoConferenceActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.activity.providers.ShowProviderDetailActivity;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.participant.VideoParticipantWrapper;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.view.ConsumerChatActivity;
import com.taldavo.sdk.internal.visitconsole.view.ConferenceView;
import com.taldavo.sdk.internal.visitconsole.view.ConsumerVideoActivity;
import com.taldavo.sdk.internal.webrtc.conference.WebRtcConferencePlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's visit consoles as the app opens them: the consumer's from the waiting room once the
 * provider takes the visit, the guest's from the invitation the member sent, and a chat visit's
 * console from the home screen through the intake.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class VisitConsoleFlowTest {

    /**
     * Path prefix for engagement calls; the encrypted id and an action with a trailing slash are
     * appended to it.
     */
    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

    /**
     * Maps the JSON replies of the REST calls onto the app's entity classes.
     */
    private final Gson gson = new Gson();
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi().readyForVideo();
    private final AppDriver driver = support.driver;

    @Test
    public void theConsumerConsoleOpensFromTheWaitingRoomAndHandsItsResultToVisitFinished() throws Exception {
        WaitingRoomActivity room = support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Dana Reyes"), () -> { });
        // The engagement id is read off the waiting room's intent so the finished visit can be
        // matched against it later.
        String id = ((EngagementInfo) room.getIntent().getParcelableExtra("engagementInfo")).getEngagementId().getEncryptedId();

        // The console is the next activity started after the waiting room.
        ConsumerVideoActivity console = driver.next(ConsumerVideoActivity.class);
        // behind it, the waiting room's chat holds the provider's greeting as she wrote it
        driver.runUntil(() -> com.taldavo.android.member.activity.providers.Taps.find(
                room.getWindow().getDecorView(), "Hello, I'm Dana. How can I help?") != null);
        // with the visit started the greeter has left that chat: the field and Send below its list are hidden with their controls
        assertTrue(!room.findViewById(R.id.chatItemEdit).isShown() && !room.findViewById(R.id.chatSendButton).isShown());
        // the call starts with the provider the visit names, and the visit's time counts down
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().hasRequiredParticipantsConnected()
                && driver.visibleTexts().stream().anyMatch(text -> text.matches("1[0-4]:[0-5][0-9]")));
        // The microphone toggle is visible once the call is up.
        assertEquals(View.VISIBLE, console.findViewById(com.taldavo.sdk.R.id.awsdk_button_toggle_mic).getVisibility());
        // the service lets the member invite up to two guests into the video visit, from the console's Invite
        assertEquals(2, console.getViewModel().getVideoInvites().getMaxInvites());
        assertEquals(View.VISIBLE, console.findViewById(com.taldavo.sdk.R.id.awsdk_bottom_sheet_invite_guest).getVisibility());
        // The end-visit control is shown as text on the console.
        assertTrue(driver.visibleTexts().contains("End visit"));

        // the positive answer of the end-visit dialog
        console.getViewModel().onEndVisitDialogResult(true);
        // A positive end-visit answer opens the finished screen; here it is expected with result
        // code 1000.
        VisitFinishedActivity finished = driver.next(VisitFinishedActivity.class);
        assertEquals(1000, (int) finished.resultCode);
        // The finished screen gets the same visit the waiting room opened, compared by encrypted
        // id.
        assertEquals(id, ((VisitImpl) finished.visit).getEntityId().getEncryptedId());
    }

    @Test
    public void aVisitThatCannotBeEndedOnTheServerSaysTheAppCouldNotReachIt() throws Exception {
        support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Dana Reyes"), () -> { });
        ConsumerVideoActivity console = driver.next(ConsumerVideoActivity.class);
        // Ending is only tried once the required participants are connected.
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().hasRequiredParticipantsConnected());
        // the call is up: the speaker can be switched
        driver.runUntil(() -> console.getViewModel().getSpeakerState().getValue().isEnabled());
        // the server goes down as the member ends the visit: the console ends as failed
        support.backend.refuseAll(500, null);
        // With refuseAll(500, null) set before the answer, the server call that ends the visit
        // fails, and the finished screen gets 1004 instead of 1000.
        console.getViewModel().onEndVisitDialogResult(true);
        VisitFinishedActivity finished = driver.next(VisitFinishedActivity.class);
        assertEquals(1004, (int) finished.resultCode);
        // The error fragment is found by its tag first.
        driver.runUntil(() -> finished.getSupportFragmentManager().findFragmentByTag(VisitFinishedActivity.ERROR_DIALOG_TAG) != null);
        // One more step lets the fragment create its dialog before getDialog is read.
        driver.step();
        View dialog = ((DialogFragment) finished.getSupportFragmentManager().findFragmentByTag(VisitFinishedActivity.ERROR_DIALOG_TAG))
                .getDialog().getWindow().getDecorView();
        // find returns the view holding the text, or null when no view does.
        assertTrue(find(dialog, "Taldavo Member could not reach the server. Please try again.") != null);
    }

    @Test
    public void theSpeakerSwitchedOffCanBeSwitchedOnAgain() throws Exception {
        support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Dana Reyes"), () -> { });
        ConsumerVideoActivity console = driver.next(ConsumerVideoActivity.class);
        // The click only comes once the view model reports the speaker enabled.
        driver.runUntil(() -> console.getViewModel().getSpeakerState().getValue().isEnabled());
        View speaker = console.findViewById(com.taldavo.sdk.R.id.awsdk_button_toggle_speaker);
        View reload = console.findViewById(com.taldavo.sdk.R.id.awsdk_bottom_sheet_reload);

        // the call reports the sound off, and then on again
        speaker.performClick();
        // The first click must turn the audio state inactive.
        driver.runUntil(() -> !console.getViewModel().getAudioState().getValue().isActive());
        driver.step();
        // With the sound off, the speaker and reload buttons both stay usable.
        assertTrue(speaker.isEnabled() && reload.isEnabled());
        speaker.performClick();
        // The second click must bring the audio state back to active.
        driver.runUntil(() -> console.getViewModel().getAudioState().getValue().isActive());
    }

    @Test
    public void aCallWhoseMediaConnectionDropsIsStartedAgain() throws Exception {
        support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Dana Reyes"), () -> { });
        ConsumerVideoActivity console = driver.next(ConsumerVideoActivity.class);
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().isConferenceActive());
        // the media connection drops during the call, as WebRTC reports it
        Field player = ConferenceView.class.getDeclaredField("player");
        // setAccessible lets the test read the field whatever its access.
        player.setAccessible(true);
        ((WebRtcConferencePlayer) player.get(console.findViewById(com.taldavo.sdk.R.id.awsdk_visit_console_video_frame))).onPeerDisconnected();
        // the console sets the call up again by itself
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().getAutoRefreshCount() == 1
                && console.getViewModel().getPlayerMetrics().isConferenceActive());
    }

    @Test
    public void theGuestConsoleOpensForTheInvitationOfAVisitInProgress() throws Exception {
        // Creates a video engagement with provider prov-1 through the REST endpoint, with no
        // screens.
        EngagementInfo engagement = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        // The engagement is started before the guest is invited, the order the calls run in.
        support.put(VE + id + "/startEngagement/");
        support.put(VE + id + "/inviteGuest/", "inviteEmail", "guest@example.com");
        // the member waits until the provider has greeted them and takes the visit
        for (int poll = 0; poll < 4; poll++) {
            // Each pass is a status GET with the member's token; there are four, and their replies
            // are not checked.
            support.get(VE + id + "/engagementStatus/", support.memberAuthorization());
        }
        // the guest holds no member's token
        AWSDKAmWell.clearAuthTokens();

        // The backend gives the invitation id it made for the guest's address.
        String invite = support.backend.videoInviteId("guest@example.com");
        VideoParticipantWrapper participant = gson.fromJson(
                support.get("/restws/api/videoParticipant/" + invite, support.memberAuthorization()), VideoParticipantWrapper.class);
        // The join screen starts straight from the invitation's participant, not through home.
        JoinVideoConferenceActivity join = (JoinVideoConferenceActivity) driver.startActivity(
                JoinVideoConferenceActivity.makeIntent(driver.app, participant.getVideoParticipant()));
        // joinAsGuest must leave the console open, not finishing.
        assertFalse(support.joinAsGuest(join).isFinishing());
        assertTrue(driver.visibleTexts().contains("Leave visit"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aChatVisitFromHomeShowsTheProvidersGreetingAndTheMembersMessagesInOrder() throws Exception {
        ConsumerHomeActivity home = support.openHomePage();
        // A search for the provider's surname leads to a results screen listing her.
        home.requestSearchResults("Reyes");
        ShowPracticeProvidersActivity results = driver.next(ShowPracticeProvidersActivity.class);
        driver.runUntil(() -> driver.visibleTexts().contains("Dana Reyes"));
        tap(results.getWindow().getDecorView(), "Dana Reyes");
        ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        driver.runUntil(() -> detail.findViewById(R.id.provider_details_btnTalkNow) != null);
        // Talk Now opens the intake.
        detail.findViewById(R.id.provider_details_btnTalkNow).performClick();

        // the intake: the member, a chat, the terms, no pharmacy for now, the history as it stands
        StartVisitActivity intake = driver.next(StartVisitActivity.class);
        driver.runUntil(() -> intake.findViewById(R.id.get_started_ContinueBtn) != null);
        // Row 1 of the first list is picked as the person the visit is for.
        shadowOf((ListView) intake.findViewById(R.id.get_started_list)).performItemClick(1);
        ListView modalities = intake.findViewById(R.id.visit_modality_selection_list);
        // Each row equal to the chat modality is clicked; if none matches, nothing is picked.
        for (int i = 0; i < modalities.getCount(); i++) {
            if (Modality.CHAT_MODALITY.equals(modalities.getItemAtPosition(i))) {
                shadowOf(modalities).performItemClick(i);
            }
        }
        intake.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> intake.findViewById(R.id.your_visit_continue_btn) != null);
        ((CheckBox) intake.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        intake.findViewById(R.id.your_visit_continue_btn).performClick();
        // The three steps run in this order; each wait closes the pharmacy dialog through its
        // button2 if it is showing, since it can cover any step, and ends once the step's button
        // is shown.
        for (int step : new int[] {R.id.medical_history_continue_btn, R.id.medications_continue_btn, R.id.vitals_continue_btn}) {
            driver.runUntil(() -> {
                DialogFragment pharmacy = (DialogFragment) intake.getSupportFragmentManager().findFragmentByTag("selectPharmacyDialog");
                if (pharmacy != null && pharmacy.getDialog() != null && pharmacy.getDialog().isShowing()) {
                    pharmacy.getDialog().findViewById(R.id.button2).performClick();
                }
                // isShown is true only when the view and all its parents are visible.
                return intake.findViewById(step) != null && intake.findViewById(step).isShown();
            });
            intake.findViewById(step).performClick();
        }
        // the device check before the waiting room, skipped
        driver.runUntil(() -> intake.findViewById(R.id.tech_check_skip_button) != null);
        // The device check is skipped so the chat console opens next.
        intake.findViewById(R.id.tech_check_skip_button).performClick();

        ConsumerChatActivity console = driver.next(ConsumerChatActivity.class);
        View chat = console.findViewById(com.taldavo.sdk.R.id.awsdk_visit_chat_console_chatItems);
        // Child 0 of the input is the text field and child 1 the send control, as used below.
        ViewGroup input = console.findViewById(com.taldavo.sdk.R.id.awsdk_visit_chat_console_input);
        // Index 0 is the provider's entry and 1 her greeting; subList(2, 4) gives the member's two
        // messages.
        List<String> said = Arrays.asList("Dana Reyes has joined the visit.", "Hello, I'm Dana. How can I help?", "I have a sore throat.", "It started two days ago.");
        // The member types only after the greeting is on screen.
        driver.runUntil(() -> find(chat, said.get(1)) != null);
        for (String message : said.subList(2, 4)) {
            ((EditText) input.getChildAt(0)).setText(message);
            input.getChildAt(1).performClick();
            // Each message must appear before the next is sent, so the order on screen follows the
            // sending order.
            driver.runUntil(() -> find(chat, message) != null);
        }
        // the provider's entry, greeting and the member's messages, on screen in the order they were said
        List<String> texts = driver.visibleTexts();
        // retainAll keeps the matching texts in screen order; a text shown twice stays twice, so
        // the equality also proves each line appears exactly once.
        texts.retainAll(said);
        assertEquals(said, texts);
    }
}
