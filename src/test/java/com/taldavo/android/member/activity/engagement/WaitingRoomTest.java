package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.tracking.OptimizelyTracker;
import com.taldavo.android.member.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 36: the member cancels from the waiting room, which closes and ends the visit; a phone visit's
 * waiting room shows the provider's call and hands the ended visit to its summary; the AI assistant's chat
 * shows while the member waits; with many patients ahead the member asks to be called back instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class WaitingRoomTest {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

    private final Gson gson = new Gson();
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi().readyForVideo();
    private final AppDriver driver = support.driver;

    /** The waiting room as the end of the intake opens it, for a visit of the given modality. */
    private WaitingRoomActivity openWaitingRoom(String modality) throws Exception {
        EngagementInfo engagement = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", modality, "callback", "6175550123"), EngagementInfo.class);
        String id = engagement.getEngagementId().getEncryptedId();
        EngagementStartedData started = gson.fromJson(support.put(VE + id + "/startEngagement/"), EngagementStartedData.class);
        ProviderInfo provider = gson.fromJson(support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization()), ProviderInfo.class);
        return (WaitingRoomActivity) driver.startActivity(Utils.getWaitingRoomIntent(driver.app, engagement, provider, false, started));
    }

    @Test
    public void cancellingClosesTheWaitingRoomAndEndsTheVisit() throws Exception {
        WaitingRoomActivity room = openWaitingRoom("VIDEO");
        String id = ((EngagementInfo) room.getIntent().getParcelableExtra("engagementInfo")).getEngagementId().getEncryptedId();

        Button cancel = room.findViewById(R.id.button_cancel);
        cancel.performClick();
        // the first tap asks to confirm
        assertEquals(room.getString(R.string.confirm_cancel), cancel.getText().toString());
        assertTrue(!room.isFinishing());
        cancel.performClick();

        driver.runUntil(room::isFinishing);
        assertTrue(support.get(VE + id + "/engagementStatus/", support.memberAuthorization()).contains("\"endReason\":\"MEMBER_CANCEL\""));
    }

    @Test
    public void aPhoneVisitShowsTheCallAndEndsInTheSummary() throws Exception {
        WaitingRoomActivity room = openWaitingRoom("PHONE");
        assertEquals(PhoneWaitingRoomActivity.class, room.getClass());
        assertEquals(View.VISIBLE, room.findViewById(R.id.phone_visit_layout).getVisibility());
        // the number the member gave, and the number the call comes from
        assertTrue(driver.visibleTexts().contains("We will call you at (617) 555-0123 from (800) 555-0111."));

        // the provider calls: the member can no longer cancel
        driver.runUntil(() -> room.findViewById(R.id.button_cancel).getVisibility() == View.GONE);

        // the provider hangs up: the summary, without the feedback question that a phone visit asks at intake
        WrapUpActivity wrapUp = driver.next(WrapUpActivity.class);
        assertTrue(room.isFinishing());
        assertEquals(View.GONE, wrapUp.findViewById(R.id.wrapup_consumer_feedback_layout).getVisibility());
    }

    @Test
    public void theAiChatOpensWhileTheMemberWaitsWhenItsFeatureIsOn() throws Exception {
        System.setProperty(OptimizelyTracker.FEATURES_PROPERTY, "ai_while_you_wait");
        try {
            WaitingRoomActivity room = openWaitingRoom("VIDEO");
            assertEquals(View.VISIBLE, room.findViewById(R.id.chat_layout).getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            WebView chat = room.findViewById(R.id.chat_ai_webview);
            String id = ((EngagementInfo) room.getIntent().getParcelableExtra("engagementInfo")).getEngagementId().getEncryptedId();
            // the assistant's page that the visit's start named
            assertEquals(support.backend.baseUrl() + "/ai/status/" + id, shadowOf(chat).getLastLoadedUrl());
        } finally {
            System.clearProperty(OptimizelyTracker.FEATURES_PROPERTY);
        }
    }

    @Test
    public void aLineSentFromTheWaitingRoomReachesTheProvider() throws Exception {
        WaitingRoomActivity room = support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Dana Reyes"), () -> { });
        String id = ((EngagementInfo) room.getIntent().getParcelableExtra("engagementInfo")).getEngagementId().getEncryptedId();
        // the provider greets the member in the chat, where the member answers while the visit still waits
        driver.runUntil(() -> room.findViewById(R.id.chatItemEdit) != null && room.findViewById(R.id.chatItemEdit).isShown());
        ((EditText) room.findViewById(R.id.chatItemEdit)).setText("My throat hurts.");
        room.findViewById(R.id.chatSendButton).performClick();
        driver.runUntil(() -> String.valueOf(support.backend.visitRecord(id, "chatItems")).contains("\"message\":\"My throat hurts.\""));
        assertTrue(support.backend.visitRecord(id, "chatItems").contains("Hello, I'm Dana. How can I help?") && !room.isFinishing());
    }

    /** The waiting room of a video visit with the given number of visits queued before it for the same provider. */
    private WaitingRoomActivity openWaitingRoomBehind(int visits) throws Exception {
        System.setProperty(OptimizelyTracker.FEATURES_PROPERTY, "video_callback");
        for (int i = 0; i < visits; i++) {
            EngagementInfo other = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
            support.put(VE + other.getEngagementId().getEncryptedId() + "/startEngagement/");
        }
        WaitingRoomActivity room = openWaitingRoom("VIDEO");
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_callback_layout).getVisibility());
        return room;
    }

    /** Enters the number and confirms it in the dialog that asks. */
    private void askForCallback(WaitingRoomActivity room, String number) throws Exception {
        ((EditText) room.findViewById(R.id.video_callback_phone_edit)).setText(number);
        room.findViewById(R.id.video_callback_btn_yes).performClick();
        driver.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("ConfirmVideoCallbackDialog") != null);
        driver.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    @Test
    public void withManyPatientsAheadTheMemberIsCalledBack() throws Exception {
        try {
            WaitingRoomActivity room = openWaitingRoomBehind(4);
            driver.runUntil(() -> driver.visibleTexts().contains("Dana Reyes, Family Medicine has 4 patients waiting."));
            // the member puts the offer aside, and takes it up again from its button
            room.findViewById(R.id.video_callback_btn_no).performClick();
            assertEquals(View.VISIBLE, room.findViewById(R.id.video_callback_prompt_btn).getVisibility());
            room.findViewById(R.id.video_callback_prompt_btn).performClick();

            // a number too short is not sent
            EditText phone = room.findViewById(R.id.video_callback_phone_edit);
            phone.setText("617555");
            room.findViewById(R.id.video_callback_btn_yes).performClick();
            assertTrue(phone.getError() != null);
            assertTrue(room.getSupportFragmentManager().findFragmentByTag("ConfirmVideoCallbackDialog") == null);

            askForCallback(room, "617-555-0199");
            TextView title = room.findViewById(R.id.video_callback_title);
            driver.runUntil(() -> room.getString(R.string.waiting_room_video_callback_all_set).equals(title.getText().toString()));
            assertEquals(View.GONE, phone.getVisibility());
        } finally {
            System.clearProperty(OptimizelyTracker.FEATURES_PROPERTY);
        }
    }

    @Test
    public void aCallbackAskedWhenTheQueueIsShortIsRefused() throws Exception {
        try {
            WaitingRoomActivity room = openWaitingRoomBehind(0);
            askForCallback(room, "617-555-0199");
            String refused = room.getString(R.string.waiting_room_video_callback_disabled_error, "Dana Reyes");
            driver.runUntil(() -> driver.visibleTexts().contains(refused));
        } finally {
            System.clearProperty(OptimizelyTracker.FEATURES_PROPERTY);
        }
    }
}
