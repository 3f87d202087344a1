/*
 * Runs the visit console activities against a local backend with a signed-in member. Each test
 * builds a real visit through the SDK, has the provider start it over HTTP, then opens the
 * consumer video, chat or guest activity with Robolectric and lets background work settle through
 * idle. Every controller opened is kept in consoles so tearDown can destroy it while the backend
 * is still up, since JUnit rules wrap @After. Waits are bounded loops of 50 ms rounds that stop
 * early once the awaited state is reached; one test checks the conference URL without any
 * activity.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.R;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.visit.ChatItem;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.visit.Conference;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceRoomData;
import com.taldavo.sdk.manager.VisitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitConsoleTest {

    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();
    /**
     * Signed in afresh in setUp for each test.
     */
    private SdkTestSupport.Session session;
    /**
     * Every activity controller a test creates, so tearDown can end each one.
     */
    private final List<ActivityController<?>> consoles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = SdkTestSupport.signedIn(server.backend);
        // Both permissions are granted so the video console can join the room; the cancel test
        // denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // a destroyed console stops polling the visit
        for (ActivityController<?> console : consoles) {
            // Runs before the server rule stops the backend, so each console stops polling while
            // the backend still answers.
            console.pause().stop().destroy();
        }
    }

    @Test
    public void consumerConsoleJoinsTheRoomPollsTheVisitAndReturnsItsResult() throws Exception {
        VisitImpl visit = buildVisit();
        ConsumerVideoActivity console = openConsumerConsole(visit);
        // At least five seconds of real time: 100 rounds of 50 ms.
        idle(100);

        assertNotNull("polled", console.getViewModel().getVisit());
        assertTrue("joined the conference room", console.getViewModel().getPlayerMetrics().isUserConnected());
        assertNotNull(console.findViewById(R.id.awsdk_button_toggle_mic));

        // the positive answer of the end-visit dialog
        console.getViewModel().onEndVisitDialogResult(true);
        // the next poll of the visit ends it; under load it may take longer than usual
        for (int i = 0; i < 300 && !console.isFinishing(); i++) {
            idle(1);
        }
        // Reached after at most 300 rounds, about fifteen seconds or more.
        assertTrue(console.isFinishing());
        // The finished visit and its result code, 1000 here, come back in the result intent's
        // bundle.
        Bundle extras = shadowOf(console).getResultIntent().getBundleExtra("awsdkVisitFinishedExtras");
        assertEquals(1000, extras.getInt("awsdkVisitResultCode"));
        assertNotNull(extras.getParcelable("awsdkVisit"));
    }

    @Test
    public void aRemoteConferenceNodeGivenWithAPlainSchemeIsReachedOverHttpsAndThisMachinesNodeAsGiven() {
        Conference conference = new Conference();
        // A plain http host gets its scheme switched to https, with host and port kept.
        conference.setHost("http://node.example.com:8443");
        assertEquals("https://node.example.com:8443", new ConferenceRoomData(conference, "Alex", new SystemConfigurationImpl()).getUrl());
        // The backend's own base URL comes back unchanged.
        conference.setHost(server.backend.baseUrl());
        assertEquals(server.backend.baseUrl(), new ConferenceRoomData(conference, "Alex", new SystemConfigurationImpl()).getUrl());
    }

    @Test
    public void theCancelButtonShownWhenTheProviderDoesNotConnectCancelsTheVisit() throws Exception {
        // the member has not answered the camera prompt yet, so the console does not join the room
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VisitImpl visit = buildVisit();
        ConsumerVideoActivity console = openConsumerConsole(visit);

        // after its connecting steps (thirty seconds) the console says the provider could not connect and offers Cancel
        View cancel = console.findViewById(R.id.awsdk_button_refresh_video);
        // Up to 900 rounds, at least 45 seconds, which covers the thirty seconds of connecting
        // steps with room to spare.
        for (int i = 0; i < 900 && !cancel.isShown(); i++) {
            idle(1);
        }
        assertTrue(cancel.isShown());
        cancel.performClick();
        idle(1);
        // The first DialogFragment held by the fragment manager is taken as the confirmation.
        DialogFragment confirm = (DialogFragment) console.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow(() -> new AssertionError("no confirmation asked"));
        // button1 is the platform id of an alert dialog's positive button.
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 300 && !console.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(console.isFinishing());
        // the service has the visit cancelled by its member
        assertEquals("\"MEMBER_CANCEL\"", server.backend.visitRecord(visit.getEntityId().getEncryptedId(), "endReason"));
    }

    @Test
    public void chatMessageGoesToTheVisitAndComesBackInTheChatList() throws Exception {
        // setup runs create, start and resume before the first polls.
        ConsumerChatActivity console = openChatConsole().setup().get();
        idle(40);

        console.getViewModel().chatInput.setValue("Hello doctor");
        console.getViewModel().sendChatMessage();
        // Sixty rounds, three seconds or more, for the send and the next poll to update the chat
        // items.
        idle(60);

        // the provider's greeting came by polling, the member's message back from addChatMessage
        List<ChatItem> items = console.getViewModel().getChatItemsLiveData().getValue();
        // The member's message must be last with the provider's greeting just before it; fewer
        // than two items makes these index lookups throw.
        ChatItem sent = items.get(items.size() - 1);
        assertEquals("Hello doctor", sent.getDecodedMessage());
        assertTrue(sent.isSelf());
        assertFalse(items.get(items.size() - 2).isSelf());
        RecyclerView list = console.findViewById(R.id.awsdk_visit_chat_console_chatItems);
        // The adapter shows every chat item, and its view type for the member's message is the
        // layout id of the self layout.
        assertEquals(items.size(), list.getAdapter().getItemCount());
        assertEquals(R.layout.awsdk_recycler_view_chat_item_me, list.getAdapter().getItemViewType(items.size() - 1));
    }

    @Test
    public void aChatVisitGoesOnWhenThePhoneIsTurned() throws Exception {
        ActivityController<ConsumerChatActivity> controller = openChatConsole().setup();
        idle(40);

        // A copy of the current configuration, turned to landscape with width and height swapped.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = landscape.screenHeightDp;
        // The height is read from the activity's unchanged configuration, because the copy's width
        // was already overwritten on the line above.
        landscape.screenHeightDp = controller.get().getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(landscape);
        idle(20);

        // The chat console must survive the change without finishing.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void theExamDeviceButtonIsAnnouncedForWhatItOpens() throws Exception {
        ConsumerVideoActivity console = openConsumerConsole(buildVisit());
        idle(20);

        // Takes the label of the click action on the exam device button's accessibility node; a
        // click action without a label does not count.
        AccessibilityNodeInfo node = console.findViewById(R.id.awsdk_tyto).createAccessibilityNodeInfo();
        CharSequence label = node.getActionList().stream()
                .filter(action -> action.getId() == AccessibilityNodeInfo.ACTION_CLICK && action.getLabel() != null)
                .findFirst().orElseThrow(() -> new AssertionError("no click label")).getLabel();
        assertEquals(console.getString(R.string.awsdk_tyto_setup_title), label.toString());
    }

    @Test
    public void theMicrophoneButtonIsRedrawnWhenATapMutesIt() throws Exception {
        ConsumerVideoActivity console = openConsumerConsole(buildVisit());
        idle(100);
        View mic = console.findViewById(R.id.awsdk_button_toggle_mic);
        // Read before any tap, once the console has settled for 100 rounds.
        assertEquals(console.getString(R.string.awsdk_visit_mic_deactivated_wcag), mic.getContentDescription().toString());

        mic.performClick();
        // Twenty rounds for the view model's change to reach the button.
        idle(20);

        assertEquals(console.getString(R.string.awsdk_visit_mic_activated_wcag), mic.getContentDescription().toString());
    }

    @Test
    public void guestConsoleOpensForAParticipant() throws Exception {
        VisitImpl visit = buildVisit();
        // A participant that carries only the visit's href, which is enough to open the guest
        // console.
        VideoParticipantImpl participant = new VideoParticipantImpl();
        participant.setHref(visit.getHref());
        Intent intent = GuestVideoActivity.createIntent(RuntimeEnvironment.getApplication(), participant, (AWSDKImpl) session.sdk, null);
        ActivityController<GuestVideoActivity> controller = Robolectric.buildActivity(GuestVideoActivity.class, intent);
        consoles.add(controller);
        GuestVideoActivity console = controller.setup().get();
        idle(40);

        assertNotNull(console.getViewModel());
        // The guest console must have a view model and still be open after 40 rounds.
        assertTrue(!console.isFinishing());
    }

    private VisitImpl buildVisit() throws Exception {
        // The first provider of the member's first practice.
        ProviderInfo provider = SdkTestSupport.firstProvider(session);
        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, provider, context);
        VisitContext visitContext = context.await().check().value;
        // The first available modality, in the order the collection yields.
        visitContext.setModality(visitContext.getAvailableModalities().iterator().next());
        // Every legal text is accepted before building; Validated.check throws if the SDK reports
        // invalid input.
        visitContext.getLegalTexts().forEach(t -> t.setAccepted(true));
        SdkTestSupport.Validated<Visit> built = new SdkTestSupport.Validated<>();
        manager.buildVisit(visitContext, built);
        // Cast to VisitImpl for access to its links.
        VisitImpl visit = (VisitImpl) built.await().check().value;
        // the provider picks the visit up
        String start = visit.getLink("startVisit").getUrl();
        // The provider's start goes straight to the visit's startVisit link with the token stored
        // for that URL; the response is closed without its status being checked.
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url(start)
                .header("Authorization", "Bearer " + AWSDKAmWell.getAuthToken(start)).build()).execute()) {
            return visit;
        }
    }

    private ActivityController<ConsumerChatActivity> openChatConsole() throws Exception {
        // Builds a visit first, so each chat test has its own provider-started visit; the
        // controller is returned before setup so the caller drives the lifecycle.
        Intent intent = ConsumerChatActivity.createIntent(RuntimeEnvironment.getApplication(), buildVisit(), (AWSDKImpl) session.sdk, null);
        ActivityController<ConsumerChatActivity> controller = Robolectric.buildActivity(ConsumerChatActivity.class, intent);
        consoles.add(controller);
        return controller;
    }

    /** Opens the member's console for the visit, as the app does, from an activity that waits for its result. */
    private ConsumerVideoActivity openConsumerConsole(VisitImpl visit) {
        Intent intent = ConsumerVideoActivity.createIntent(RuntimeEnvironment.getApplication(), visit, (AWSDKImpl) session.sdk, null);
        ActivityController<ConsumerVideoActivity> controller = Robolectric.buildActivity(ConsumerVideoActivity.class, intent);
        consoles.add(controller);
        // Marks the console as started for a result, before setup runs its lifecycle.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), Activity.class));
        // setup drives create, start and resume before the console is returned.
        return controller.setup().get();
    }

    /**
     * Each round sleeps 50 ms of real time and then runs whatever is due on the main looper, so n
     * rounds last at least n × 50 ms.
     */
    private static void idle(int rounds) throws InterruptedException {
        // the conference node and the SDK answer on their own threads; their results reach the main looper
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
