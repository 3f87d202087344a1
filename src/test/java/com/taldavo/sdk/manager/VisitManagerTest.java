/*
 * Drives the visit manager through whole visit flows against a test backend: building from a
 * provider's context, starting, transfers, matchmaking, phone and video callbacks, coupons, and
 * reports and summaries of ended visits. Each test signs in and then chains asynchronous calls.
 * Their results land in SdkTestSupport result holders or in the local Started and Matched
 * callbacks. Helpers map a provider index in the first practice to a context and a built visit,
 * start visits with the phone permission granted, and look up the active visit. until pumps the
 * main looper while polling for a flag.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.consumer.VisitSearchRequest;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchResult;
import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.ChatReport;

import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.entity.visit.VisitReportDetail;
import com.taldavo.sdk.entity.visit.VisitSummary;
import com.taldavo.sdk.entity.visit.VideoCallback;
import com.taldavo.sdk.entity.visit.VisitContext;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The visit manager builds a visit from the context the server gives for a provider, whose console the app
 * can open, then cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitManagerTest {
    /**
     * A new rule comes with each test instance, and its backend is passed to signedIn.
     */
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void buildsAVisitOnceItsDisclaimerIsAcceptedAndCancelsIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ProviderInfo provider = SdkTestSupport.firstProvider(session);

        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, provider, context);
        // The context belongs to the provider that firstProvider returns, and later steps change
        // it in place before building.
        VisitContext visitContext = context.await().check().value;
        // the provider's practice asks for the patient's address
        assertEquals("Dana Reyes", visitContext.getProviderName());
        assertTrue(visitContext.isRequireAddress());
        // Any available modality will do here, so the first element the set's iterator yields is
        // taken.
        visitContext.setModality(visitContext.getAvailableModalities().iterator().next());
        LegalText disclaimer = visitContext.getLegalTexts().get(0);
        SdkTestSupport.Result<String> text = new SdkTestSupport.Result<>();
        // The disclaimer entry from the context is passed to the SDK to fetch its text as a
        // separate call.
        session.sdk.getLegalText(disclaimer, text);
        assertEquals("<p>Not for emergencies.</p>", text.await().check().value);
        SdkTestSupport.Validated<Visit> refused = new SdkTestSupport.Validated<>();
        // The build happens before the disclaimer is accepted, so validation fails and the invalid
        // map gives FIELD_REQUIRED under a key ending in the disclaimer's name.
        manager.buildVisit(visitContext, refused);
        assertEquals("FIELD_REQUIRED", refused.await().invalid.get("visitContext.legalTexts.Visit Disclaimer"));
        // Accepting changes the same object the context holds, so the next build with this context
        // passes.
        disclaimer.setAccepted(true);

        SdkTestSupport.Validated<Visit> built = new SdkTestSupport.Validated<>();
        manager.buildVisit(visitContext, built);
        Visit visit = built.await().check().value;
        assertEquals("Dana", visit.getAssignedProvider().getFirstName());
        // The console intent, resolved from the built visit, targets the consumer video activity.
        assertEquals("com.taldavo.sdk.internal.visitconsole.view.ConsumerVideoActivity",
                AWSDKAmWell.getConsumerConsoleIntent(session.sdk, visit, new Intent()).getComponent().getClassName());

        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        manager.cancelVisit(visit, cancelled);
        cancelled.await().check();
        // with no visit active, the search answers with no visit
        SdkTestSupport.Result<Visit> none = new SdkTestSupport.Result<>();
        manager.findActiveVisit(session.consumer, none);
        // With the visit cancelled there is no active one: the value stays null and the error
        // carries HTTP 404.
        assertNull(none.await().value);
        assertEquals(404, none.error.getHttpResponseCode());
    }

    @Test
    public void anInvitedGuestJoinsTheStartedVisitFromTheLaunchLink() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        VisitManager manager = session.sdk.getVisitManager();
        Started started = new Started();
        // Provider 0 is the available one per the providers helper, and the guest set is invited
        // as the visit starts; entered is set once the provider enters.
        start(manager, build(session, 0, Collections.singleton("guest@example.com")), started);
        until(() -> started.entered != null);

        // The link's videoInvitation query carries the id the backend issued for this guest, and
        // getLaunchParams passes the parsed link to startGuestConference.
        session.sdk.updateLaunchParams(Uri.parse("https://member.example.com/app?videoInvitation=" + server.backend.videoInviteId("guest@example.com")));
        Intent[] console = new Intent[1];
        // Only onConferenceStarted records anything, and the test polls for the intent it
        // receives.
        manager.startGuestConference(session.sdk.getLaunchParams(), "guest@example.com", "Gail Guest", null, new StartConferenceCallback() {
            @Override
            public void onConferenceStarted(@NonNull Intent intent) {
                console[0] = intent;
            }

            @Override
            public void onConferenceEnded() {
            }

            @Override
            public void onPollFailure(@NonNull Throwable t) {
            }

            @Override
            public void onConferenceCanceled() {
            }

            @Override
            public void onResponse(Void nothing, SDKError error) {
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
            }
        });
        until(() -> console[0] != null);
        // The guest's console is the guest video activity, not the consumer activity that the
        // first test opens.
        assertEquals("com.taldavo.sdk.internal.visitconsole.view.GuestVideoActivity", console[0].getComponent().getClassName());
    }

    @Test
    public void aCallRequestWaitsOnAPhoneVisitAndOnlyThatVisitRetriesIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<Void> asked = new SdkTestSupport.Result<>();
        // Requesting a call for the first provider by phone number creates a visit, which the next
        // lookup finds as the active visit with status IVR_REQUESTED.
        manager.initiateIVRRequestCall(session.consumer, providers(session).get(0), "6175550123", asked);
        asked.await().check();
        Visit call = active(session);
        assertEquals("IVR_REQUESTED", call.getConsumerInitiatedIVRStatus());
        SdkTestSupport.Result<Void> retried = new SdkTestSupport.Result<>();
        // After one retry on the phone visit, a fresh lookup of the active visit shows a retry
        // count of 1.
        manager.retryIVRCallback(call, retried);
        retried.await().check();
        assertEquals(1, active(session).getIVRRetryCount());

        Visit video = build(session, 0, null);
        // A plain video visit is refused by a throw inside the call itself, so assertThrows
        // catches it before any callback runs.
        assertThrows(IllegalArgumentException.class, () -> manager.retryIVRCallback(video, new SdkTestSupport.Result<>()));
    }

    @Test
    public void anOfflineProvidersVisitIsTransferredToTheSuggestedProviderOrKeptWhenDeclined() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        VisitManager manager = session.sdk.getVisitManager();
        // Provider 1 is offline per the providers helper, so starting leads to a transfer
        // suggestion instead of the provider entering.
        Visit declined = build(session, 1, null);
        Started waiting = new Started();
        start(manager, declined, waiting);
        until(() -> waiting.suggested);
        SdkTestSupport.Result<Void> decline = new SdkTestSupport.Result<>();
        // After declining, the same visit keeps waiting until the provider enters, which leaves
        // the active visit InProgress.
        manager.declineTransfer(declined, false, decline);
        decline.await().check();
        until(() -> waiting.entered != null);
        assertEquals("InProgress", active(session).getDisposition());

        // A second visit with the same offline provider takes the other branch and accepts the
        // suggestion.
        Visit visit = build(session, 1, null);
        Started started = new Started();
        start(manager, visit, started);
        until(() -> started.suggested);
        Visit[] transferred = new Visit[1];
        // Only onStartNewVisit is recorded, and the new visit it receives is the one assigned to
        // the suggested provider.
        manager.acceptSuggestedTransfer(visit, new VisitTransferCallback() {
            @Override
            public void onStartNewVisit(@NonNull Visit newVisit) {
                transferred[0] = newVisit;
            }

            @Override
            public void onProviderUnavailable() {
            }

            @Override
            public void onVisitTransfer(@NonNull Visit v) {
            }

            @Override
            public void onNewVisitContext(@NonNull VisitContext context) {
            }

            @Override
            public void onValidationFailure(@NonNull Map<String, String> fieldErrors) {
            }

            @Override
            public void onResponse(Void nothing, SDKError error) {
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
            }
        });
        until(() -> transferred[0] != null);
        assertEquals("Dana", transferred[0].getAssignedProvider().getFirstName());
        // The cast to the implementation reaches the encrypted id, which the backend uses to look
        // up the original visit's record.
        String id = ((com.taldavo.sdk.internal.entity.visit.VisitImpl) visit).getEntityId().getEncryptedId();
        // The backend returns the field as a quoted string, so the expected text includes the
        // quote marks; the original visit ended for a member transfer.
        assertEquals("\"MEMBER_TRANSFER\"", server.backend.visitRecord(id, "endReason"));
    }

    @Test
    public void aProviderWhoAsksSuggestsTheFirstAvailableProviderWhoTakesTheVisitOnceAccepted() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        VisitManager manager = session.sdk.getVisitManager();
        // Provider 2 asks for a first-available search per the providers helper, so starting fires
        // onSuggestFindFirstAvailable.
        Visit visit = build(session, 2, null);
        Started started = new Started();
        start(manager, visit, started);
        until(() -> started.findFirstAvailable);
        SdkTestSupport.Result<Void> accepted = new SdkTestSupport.Result<>();
        // Accepting passes the visit to the first available provider, who enters and becomes the
        // active visit's assigned provider.
        manager.acceptFindFirstAvailableTransferVisitSuggestion(visit, accepted);
        accepted.await().check();
        until(() -> started.entered != null);
        assertEquals("Dana", active(session).getAssignedProvider().getFirstName());
    }

    @Test
    public void theFirstAvailableSearchOfAnOnDemandSpecialtyFindsAnAvailableProvider() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        VisitManager manager = session.sdk.getVisitManager();
        Matched noSpecialty = new Matched();
        VisitContext providerContext = context(session, 0);
        // A context built for a single provider, not from a first-available configuration, is
        // rejected by a throw inside the call.
        assertThrows(IllegalArgumentException.class, () -> manager.startMatchmaking(providerContext, noSpecialty));

        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getPractices(session.consumer, practices);
        SdkTestSupport.Result<FirstAvailableConfiguration> specialty = new SdkTestSupport.Result<>();
        // The first practice's first-available configuration, requested with a null third
        // argument, gives the context that matchmaking accepts.
        session.sdk.getPracticeProvidersManager().getFirstAvailableConfiguration(session.consumer,
                practices.await().check().value.get(0), null, specialty);
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, specialty.await().check().value, context);
        VisitContext firstAvailable = context.await().check().value;
        Matched matched = new Matched();
        manager.startMatchmaking(firstAvailable, matched);
        // A match arrives through onProviderFound, and the still-open request is then cancelled.
        until(() -> matched.provider != null);
        assertEquals("Dana", matched.provider.getFirstName());

        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        manager.cancelMatchmaking(firstAvailable, cancelled);
        cancelled.await().check();
    }

    @Test
    public void aRequestedVideoCallbackShowsOnTheWaitingVisit() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        Visit visit = build(session, 0, null);
        // No callback has been requested yet, so the active visit reports none active.
        assertEquals(false, active(session).isVideoCallbackActive());
        VideoCallback callback = session.sdk.getVisitManager().newVideoCallback();
        callback.setMobilePhoneNumber("6175550123");
        SdkTestSupport.Result<Void> asked = new SdkTestSupport.Result<>();
        // The request is tied to the built visit, and a fresh lookup of the active visit then
        // shows it active.
        session.sdk.getVisitManager().requestVideoCallback(visit, callback, asked);
        asked.await().check();
        assertTrue(active(session).isVideoCallbackActive());
    }

    @Test
    public void anEndedVisitsReportDownloadsAsAPdfFromTheListOrByTheVisitsId() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        Visit visit = build(session, 0, null);
        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        // Cancelling ends the visit, and that is enough for its report to appear in the consumer's
        // report search.
        session.sdk.getVisitManager().cancelVisit(visit, cancelled);
        cancelled.await().check();
        ConsumerManager consumers = session.sdk.getConsumerManager();
        SdkTestSupport.Result<VisitReportSearchResult> reports = new SdkTestSupport.Result<>();
        // A search request built with no criteria lists the reports, and the first item is taken.
        consumers.searchVisitReports(session.consumer, consumers.newVisitReportSearchRequest().build(), reports);
        VisitReport report = reports.await().check().value.getSearchItems().get(0);
        SdkTestSupport.Result<FileAttachment> pdf = new SdkTestSupport.Result<>();
        consumers.getVisitReportAttachment(session.consumer, report, pdf);
        // text decodes the bytes as ISO-8859-1, so the binary PDF keeps its %PDF- header as
        // characters that can be matched.
        String document = text(pdf);
        assertTrue(document.startsWith("%PDF-") && document.contains("Visit with Dana Reyes"));

        // a notification's deep link names the visit alone
        String id = ((com.taldavo.sdk.internal.entity.AbsIdEntity) visit).getEntityId().getEncryptedId();
        SdkTestSupport.Result<FileAttachment> byId = new SdkTestSupport.Result<>();
        consumers.getVisitReportAttachment(session.consumer, id, byId);
        assertTrue(text(byId).contains("Visit with Dana Reyes"));
        SdkTestSupport.Result<VisitReportDetail> detail = new SdkTestSupport.Result<>();
        consumers.getVisitReportDetail(session.consumer, id, detail);
        assertEquals("Visit with Dana Reyes", detail.await().check().value.getTitle());
    }

    @Test
    public void anEndedVisitsSummaryNamesItsProviderPracticeAndTheProvidersNotes() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        Visit visit = build(session, 0, null);
        // The summary is fetched for the original visit object once endVisit has completed.
        SdkTestSupport.Result<Visit> ended = new SdkTestSupport.Result<>();
        session.sdk.getVisitManager().endVisit(visit, ended);
        ended.await().check();
        SdkTestSupport.Result<VisitSummary> summary = new SdkTestSupport.Result<>();
        session.sdk.getVisitManager().getVisitSummary(visit, summary);
        VisitSummary wrapUp = summary.await().check().value;
        assertEquals("Dana Reyes", wrapUp.getAssignedProviderInfo().getFullName());
        assertEquals("Alex Morgan", wrapUp.getConsumer().getFullName());
        assertEquals("Free Clinic Online", wrapUp.getPracticeName());
        assertEquals("Rest, drink fluids and call us if the fever lasts past three days.", wrapUp.getProviderEntries().getNotes());
        // The copay is a double, so it is compared with a tolerance of 0.001; the free practice
        // expects 0.0.
        assertEquals(0.0, wrapUp.getVisitCost().getExpectedConsumerCopayCost(), 0.001);
        assertEquals("How did we do?", wrapUp.getConsumerFeedbackQuestion().getQuestionText());
    }

    @Test
    public void aSearchFromTodayToTodayListsTheVisitEndedToday() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        Visit visit = build(session, 0, null);
        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<Visit> ended = new SdkTestSupport.Result<>();
        manager.endVisit(visit, ended);
        ended.await().check();
        // a range of one day: its start is its end
        SDKLocalDate today = SDKLocalDate.valueOf(new Date(), TimeZone.getDefault());
        VisitSearchRequest search = manager.newVisitSearchRequest();
        search.setStartDate(today);
        search.setEndDate(today);
        SdkTestSupport.Result<List<Visit>> found = new SdkTestSupport.Result<>();
        manager.searchVisits(session.consumer, search, found);
        List<Visit> visits = found.await().check().value;
        // Exactly one visit is found, so a range from today to today includes that day at both
        // ends.
        assertEquals(1, visits.size());
        assertEquals("Dana", visits.get(0).getAssignedProvider().getFirstName());
    }

    @Test
    public void aCouponTakesItsDiscountOffAPaidVisitOnlyOnceAndTheCardPaysTheRest() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getPractices(session.consumer, practices);
        SdkTestSupport.Result<List<ProviderInfo>> therapists = new SdkTestSupport.Result<>();
        // Practice index 1 has its providers searched with every filter left null, and the first
        // of them is used.
        session.sdk.getPracticeProvidersManager().findProviders(session.consumer, practices.await().check().value.get(1),
                null, null, null, null, null, null, null, therapists);
        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, therapists.await().check().value.get(0), context);
        VisitContext visitContext = context.await().check().value;
        assertEquals(1, visitContext.getAvailableModalities().size()); // the practice offers video alone
        visitContext.setModality(visitContext.getAvailableModalities().iterator().next());
        // Every legal text is accepted so that the build passes validation, unlike the refusal in
        // the first test.
        visitContext.getLegalTexts().forEach(t -> t.setAccepted(true));
        SdkTestSupport.Validated<Visit> built = new SdkTestSupport.Validated<>();
        manager.buildVisit(visitContext, built);
        Visit visit = built.await().check().value;

        SdkTestSupport.Result<Void> applied = new SdkTestSupport.Result<>();
        // The coupon goes on the built visit, and its effect is read from a fresh lookup of the
        // active visit, where the copay is 49.0.
        manager.applyCouponCode(visit, "SAVE10", applied);
        applied.await().check();
        assertEquals(49.0, active(session).getVisitCost().getExpectedConsumerCopayCost(), 0.001);
        // A second coupon on the same visit is rejected by a throw inside the call.
        assertThrows(IllegalArgumentException.class, () -> manager.applyCouponCode(visit, "FREEVISIT", new SdkTestSupport.Result<>()));

        // the member's card pays the rest, and the visit starts
        ConsumerPaymentManager payments = session.sdk.getConsumerPaymentManager();
        SdkTestSupport.Validated<com.taldavo.sdk.entity.billing.PaymentMethod> card = new SdkTestSupport.Validated<>();
        // The card helper from the payment tests builds the payment method that
        // updatePaymentMethod saves.
        payments.updatePaymentMethod(ConsumerPaymentManagerTest.card(payments, session, "4111111111111111"), card);
        card.await().check();
        Started started = new Started();
        // The visit is started from the fresh active lookup, and the wait ends on either outcome:
        // the provider entering or a transfer suggestion.
        start(manager, active(session), started);
        until(() -> started.entered != null || started.suggested);
    }

    private static String text(SdkTestSupport.Result<FileAttachment> file) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so binary content keeps its length and
        // its leading bytes.
        return new String(file.await().check().value.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The providers of the free practice: Dana (available), Lee (offline), Avery (available, who asks). */
    private static List<ProviderInfo> providers(SdkTestSupport.Session session) throws Exception {
        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        // Practice index 0 is searched with every filter null, and the indexes used by context and
        // build refer to the order of this returned list.
        session.sdk.getPracticeProvidersManager().getPractices(session.consumer, practices);
        SdkTestSupport.Result<List<ProviderInfo>> providers = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().findProviders(session.consumer, practices.await().check().value.get(0),
                null, null, null, null, null, null, null, providers);
        return providers.await().check().value;
    }

    /** The context for the provider at the index in the free practice, as the app gets it. */
    private static VisitContext context(SdkTestSupport.Session session, int provider) throws Exception {
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        session.sdk.getVisitManager().getVisitContext(session.consumer, providers(session).get(provider), context);
        return context.await().check().value;
    }

    /** A video visit with that provider, the guests invited as it starts. */
    private static Visit build(SdkTestSupport.Session session, int provider, Set<String> guests) throws Exception {
        VisitContext visitContext = context(session, provider);
        // Picking the first modality and accepting every legal text are the steps the first test
        // showed a build needs; guests may be null.
        visitContext.setModality(visitContext.getAvailableModalities().iterator().next());
        visitContext.setGuestInvitationEmails(guests);
        visitContext.getLegalTexts().forEach(t -> t.setAccepted(true));
        SdkTestSupport.Validated<Visit> built = new SdkTestSupport.Validated<>();
        session.sdk.getVisitManager().buildVisit(visitContext, built);
        return built.await().check().value;
    }

    /** Starts the visit as the app does, once the user has allowed it to read the phone state it needs. */
    private static void start(VisitManager manager, Visit visit, Started callback) {
        // Robolectric grants the permission on the test application, so the start that follows
        // sees it as allowed.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The two middle arguments are null, and progress is reported only through the Started
        // callback.
        manager.startVisit(visit, null, null, callback);
    }

    private static Visit active(SdkTestSupport.Session session) throws Exception {
        SdkTestSupport.Result<Visit> active = new SdkTestSupport.Result<>();
        // Each call asks the backend again, so values such as the retry count, callback state or
        // cost reflect the latest change.
        session.sdk.getVisitManager().findActiveVisit(session.consumer, active);
        return active.await().check().value;
    }

    /** Runs the main thread's callbacks until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass and each pass sleeps 20 ms, so the loop gives
        // up after about 20000 ms, roughly 1000 passes.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks posted to the main looper run only when it is idled here, and they set the
            // flags the condition reads.
            ShadowLooper.idleMainLooper();
        }
    }

    private static final class Matched implements MatchmakerCallback {
        /**
         * volatile, so that a write made from a callback's thread is seen by the polling lambda in
         * until.
         */
        volatile Provider provider;

        @Override
        public void onProviderFound(@NonNull Provider found) {
            provider = found;
        }

        @Override
        public void onProviderListExhausted() {
        }

        @Override
        public void onRequestGone() {
        }

        @Override
        public void onResponse(Void nothing, SDKError error) {
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
        }
    }

    private static final class Started implements StartVisitCallback {
        /**
         * Each field records one callback a test waits on, and the other callbacks are left empty.
         */
        volatile Intent entered;
        volatile boolean suggested;
        volatile boolean findFirstAvailable;

        @Override
        public void onProviderEntered(@NonNull Intent intent) {
            entered = intent;
        }

        @Override
        public void onSuggestedTransfer() {
            suggested = true;
        }

        @Override
        public void onChat(@NonNull ChatReport chatReport) {
        }

        @Override
        public void onStartVisitEnded(@NonNull String reason) {
        }

        @Override
        public void onPollFailure(@NonNull Throwable t) {
        }

        @Override
        public void onSuggestFindFirstAvailable() {
            findFirstAvailable = true;
        }

        @Override
        public void onVideoCallbackUpdate(@NonNull String update) {
        }

        @Override
        public void onPatientsAheadOfYouCountChanged(int count) {
        }

        @Override
        public void onValidationFailure(@NonNull Map<String, String> fieldErrors) {
        }

        @Override
        public void onResponse(Void nothing, SDKError error) {
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
        }
    }
}
