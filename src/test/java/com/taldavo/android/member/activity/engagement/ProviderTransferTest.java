package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A busy provider's visit: the waiting room offers another provider; accepting moves the visit
 * to that provider, declining keeps it. A provider who asks ("ask me") offers the practice's first available provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ProviderTransferTest {

    private static final String VE = "/restws/mem/entities/vidyoEngagement/";

    private final Gson gson = new Gson();
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().grantingCameraAndAudio().onWifi();
    private final AppDriver driver = support.driver;
    private String engagementId;

    /** The waiting room of a started visit with Dr. Park, who is busy, until it offers the transfer. */
    private WaitingRoomActivity waitForTransferOffer() throws Exception {
        EngagementInfo engagement = gson.fromJson(support.post(VE, "providerId", "prov-3", "modality", "VIDEO"), EngagementInfo.class);
        engagementId = engagement.getEngagementId().getEncryptedId();
        EngagementStartedData started = gson.fromJson(support.put(VE + engagementId + "/startEngagement/"), EngagementStartedData.class);
        ProviderInfo provider = gson.fromJson(support.get("/restws/mem/entities/provider/prov-3", support.memberAuthorization()), ProviderInfo.class);
        return untilShown((WaitingRoomActivity) driver.startActivity(WaitingRoomActivity.makeIntent(driver.app, engagement, provider, false, started)),
                ProviderAutoTransferFragment.TAG);
    }

    /** The waiting room, once it shows the dialog of the tag. */
    private WaitingRoomActivity untilShown(WaitingRoomActivity room, String tag) throws Exception {
        driver.runUntil(() -> {
            DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        return room;
    }

    private android.view.View button(WaitingRoomActivity room, String tag, int id) {
        return ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private android.view.View offerButton(WaitingRoomActivity room, int id) {
        return button(room, ProviderAutoTransferFragment.TAG, id);
    }

    @Test
    public void acceptingTheOfferMovesTheVisitToTheOtherProvider() throws Exception {
        WaitingRoomActivity room = waitForTransferOffer();
        offerButton(room, R.id.provider_transfer_accept).performClick();
        movesToDrReyes();
    }

    /** After an accepted transfer: the visit moves to Dr. Reyes, whose new visit waits in its own waiting room, and the old one ends. */
    private void movesToDrReyes() throws Exception {
        driver.next(ProviderTransferredActivity.class);
        assertTrue(driver.visibleTexts().contains("Your visit is moving to Dana Reyes, Family Medicine."));
        WaitingRoomActivity next = driver.next(WaitingRoomActivity.class);
        assertEquals("prov-1", next.getEngagementInfo().getProvider().getId().getEncryptedId());
        assertTrue(status().get("engagementFinished").getAsBoolean());
    }

    @Test
    public void decliningTheOfferKeepsTheVisitWithItsProvider() throws Exception {
        WaitingRoomActivity room = waitForTransferOffer();
        com.taldavo.android.member.activity.providers.Taps.tap(offerButton(room, R.id.provider_transfer_decline).getRootView(), "Decline");
        driver.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(ProviderAutoTransferFragment.TAG) == null);
        driver.runUntil(() -> !status().get("transferSuggested").getAsBoolean());
        JsonObject status = status();
        assertFalse(status.get("engagementFinished").getAsBoolean());
    }

    @Test
    public void aTransferWhoseCostIsCheckedGoesOnWhenTheMemberComesBack() throws Exception {
        // a quick transfer to Dr. Park, whose practice checks the member's plan: the new visit's cost is polled
        EngagementInfo visit = gson.fromJson(support.post(VE, "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        visit.setTransferToProvider(gson.fromJson(support.post(VE, "providerId", "prov-3", "modality", "VIDEO"), EngagementInfo.class).getProvider());
        visit.setQuickTransfer(true);
        ActivityController<ProviderTransferredActivity> controller = Robolectric.buildActivity(ProviderTransferredActivity.class,
                ProviderTransferredActivity.makeIntent(driver.app, visit)).setup();
        driver.runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CheckEngagementCostResponderFragment") != null);
        // the member leaves the screen while the cost is checked, and comes back
        controller.pause().stop().start().resume();
        driver.runUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(WaitingRoomActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The waiting room of Dr. Walsh, who has patients waiting, taken from home, until it asks whether anyone else may see the member. */
    private WaitingRoomActivity waitForAskMe() throws Exception {
        WaitingRoomActivity room = support.intakeToWaitingRoom(support.talkNowFromHome("Free Clinic Online", "Avery Walsh"), () -> { });
        engagementId = room.getEngagementInfo().getEngagementId().getEncryptedId();
        return untilShown(room, ProviderAskMeAutoTransferFragment.TAG);
    }

    private android.view.View askMeButton(WaitingRoomActivity room, int id) {
        return button(room, ProviderAskMeAutoTransferFragment.TAG, id);
    }

    @Test
    public void acceptingAskMeMovesTheVisitToTheFirstAvailableProvider() throws Exception {
        WaitingRoomActivity room = waitForAskMe();
        askMeButton(room, R.id.provider_transfer_accept).performClick();
        // the accepted answer shows the search loader, with no error over it
        driver.runUntil(() -> room.findViewById(R.id.ask_me_search_layout).getVisibility() == android.view.View.VISIBLE);
        room.getSupportFragmentManager().executePendingTransactions();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("ErrorDialog"));
        movesToDrReyes();
    }

    @Test
    public void stopAskingKeepsTheMemberInLineWithoutAskingAgain() throws Exception {
        WaitingRoomActivity room = waitForAskMe();
        askMeButton(room, R.id.provider_transfer_stop_asking).performClick();
        driver.runUntil(() -> !status().get("askMeSuggestedForTransfer").getAsBoolean());
        // the line moves on to the member, whom Dr. Walsh greets, with no question again
        driver.runUntil(() -> status().get("assistantHasSpoken").getAsBoolean());
        assertNull(room.getSupportFragmentManager().findFragmentByTag(ProviderAskMeAutoTransferFragment.TAG));
        assertFalse(status().get("engagementFinished").getAsBoolean());
        assertEquals("prov-5", room.getEngagementInfo().getProvider().getId().getEncryptedId());
    }

    private JsonObject status() {
        try {
            return JsonParser.parseString(support.get(VE + engagementId + "/engagementStatus/", support.memberAuthorization())).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
