/*
 * Exercises the consumer manager end to end against the rule's backend. The areas covered are
 * reading and updating the consumer and their dependents, allergies, new enrollment and
 * web-enrollment completion, dependent access requests, health documents, lab order results,
 * follow-ups and trackers. Writes stay on the backend within a test, so most tests re-read through
 * a fresh sign-in or search instead of trusting the value a callback returned. The signIn helper
 * authenticates any test account with one shared password and loads its Consumer. requestAndRead
 * uses signIn to have one account request dependent access and another account read the pending
 * request.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.UploadAttachment;
import com.taldavo.sdk.entity.consumer.DocumentRecord;
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchResult;
import com.taldavo.sdk.entity.consumer.search.OnlineVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchResult;
import com.taldavo.sdk.entity.visit.LabOrder;
import com.taldavo.sdk.entity.enrollment.CompleteEnrollment;
import com.taldavo.sdk.entity.SDKPasswordError;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.ConsumerUpdate;
import com.taldavo.sdk.entity.consumer.DependentAccessRequestAnswer;
import com.taldavo.sdk.entity.consumer.DependentUpdate;
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment;
import com.taldavo.sdk.entity.consumer.Gender;
import com.taldavo.sdk.entity.health.Allergy;
import com.taldavo.sdk.entity.consumer.tracker.Tracker;
import com.taldavo.sdk.entity.consumer.tracker.TrackerTemplate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * The consumer manager reads the signed-in consumer and their dependents at the links the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerManagerTest {
    /**
     * The tests reach the backend through server.backend, which the sign-in and initialisation
     * helpers take.
     */
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void readsTheConsumerAndTheirDependents() throws Exception {
        // The session bundles the initialised sdk with the consumer who is already signed in.
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        assertEquals("Alex", session.consumer.getFirstName());

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        session.sdk.getConsumerManager().getDependents(session.consumer, dependents);
        // The assertion needs at least one dependent and checks only the first one returned.
        assertEquals("Sam", dependents.await().check().value.get(0).getFirstName());
    }

    @Test
    public void anUpdatedPhoneAndAddressAreReadBackAndADependentIsUpdatedOnlyAsOne() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        // The update starts from the current consumer, so fields that are not set here keep their
        // stored values, as the state code check below shows.
        ConsumerUpdate update = manager.getNewConsumerUpdate(session.consumer);
        update.setPhone("6175550199");
        update.getAddress().setAddress1("9 Elm St");
        SdkTestSupport.Validated<Consumer> updated = new SdkTestSupport.Validated<>();
        // The raw cast lets the generic holder stand in for the callback type that updateConsumer
        // takes, with generic type checks turned off.
        manager.updateConsumer(update, (SDKValidatedCallback) updated);
        updated.await().check();
        // Signs in again and reads the consumer from the server, so the assertions show what was
        // stored and not only what the callback echoed.
        Consumer reread = signIn(session.sdk, "member@example.com");
        assertEquals("6175550199", reread.getPhone());
        assertEquals("9 Elm St", reread.getAddress().getAddress1());
        // The state code was never touched by the update, so it proves untouched address fields
        // survive the save.
        assertEquals("MA", reread.getAddress().getState().getCode());

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        manager.getDependents(session.consumer, dependents);
        Consumer sam = dependents.await().check().value.get(0);
        // assertThrows passes only if updateConsumer throws at once, from the call itself, for an
        // update built from a dependent; the callback holder is never awaited.
        assertThrows(IllegalArgumentException.class, () -> manager.updateConsumer(manager.getNewConsumerUpdate(sam), (SDKValidatedCallback) new SdkTestSupport.Validated<Consumer>()));
        DependentUpdate rename = manager.getNewDependentUpdate(sam);
        rename.setFirstName("Samuel");
        SdkTestSupport.Validated<Consumer> renamed = new SdkTestSupport.Validated<>();
        // Dependents are changed through updateDependent, and its callback returns the renamed
        // consumer.
        manager.updateDependent(rename, renamed);
        assertEquals("Samuel", renamed.await().check().value.getFirstName());
    }

    @Test
    public void onlyTheAllergiesMarkedCurrentAreKept() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        SdkTestSupport.Result<List<Allergy>> read = new SdkTestSupport.Result<>();
        manager.getAllergies(session.consumer, read);
        List<Allergy> allergies = read.await().check().value;
        for (Allergy allergy : allergies) {
            // Marks exactly the allergy with that name as current and clears every other one, so
            // the re-read can tell a kept flag from a default.
            allergy.setCurrent(allergy.getName().equals("Latex"));
        }
        SdkTestSupport.Result<Void> saved = new SdkTestSupport.Result<>();
        // The whole list goes back, including the allergies now marked not current.
        manager.updateAllergies(session.consumer, allergies, saved);
        saved.await().check();

        SdkTestSupport.Result<List<Allergy>> reread = new SdkTestSupport.Result<>();
        manager.getAllergies(session.consumer, reread);
        for (Allergy allergy : reread.await().check().value) {
            // The allergy name is the assertion message, so a failure says which allergy kept the
            // wrong flag.
            assertEquals(allergy.getName(), allergy.getName().equals("Latex"), allergy.isCurrent());
        }
    }

    @Test
    public void aNewConsumerRegistersAndIsSignedIn() throws Exception {
        // The sdk is only initialised with a key, and no one is signed in, as enrollment requires.
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.initialized(server.backend, "sdk-key-local");
        ConsumerManager manager = sdk.getConsumerManager();
        SdkTestSupport.Result<String> disclaimer = new SdkTestSupport.Result<>();
        manager.getEnrollmentDisclaimer(disclaimer);
        assertEquals("<p>Terms of use of this local service.</p>", disclaimer.await().check().value);
        ConsumerEnrollment enrollment = manager.getNewConsumerEnrollment();
        enrollment.setFirstName("Robin");
        enrollment.setLastName("Ortiz");
        enrollment.setEmail("robin@example.com");
        enrollment.setPassword("Secret123!");
        enrollment.setDob(new SDKLocalDate(1990, 4, 12));
        enrollment.setGender(Gender.FEMALE);
        // Takes the first state of the first supported country, so both lists must be non-empty.
        enrollment.setCurrentLocationState(sdk.getStates(sdk.getSupportedCountries().get(0)).get(0));
        enrollment.setAcceptedDisclaimer(true);
        // These are one-element arrays because the anonymous callback can only capture effectively
        // final locals; the arrays let it write its results out.
        Authentication[] signedIn = new Authentication[1];
        Object[] problem = new Object[1];
        // Each callback path fills one slot: onResponse stores the authentication and the error,
        // onFailure stores the throwable, and onValidationFailure stores the field error map.
        manager.registerConsumer(enrollment, new SDKValidatedCallback<Authentication, SDKPasswordError>() {
            @Override
            public void onResponse(Authentication authentication, SDKPasswordError error) {
                signedIn[0] = authentication;
                problem[0] = error;
            }

            @Override
            public void onFailure(Throwable t) {
                problem[0] = t;
            }

            @Override
            public void onValidationFailure(Map<String, String> fieldErrors) {
                problem[0] = fieldErrors;
            }
        });
        // Polls every 20 ms for up to 20 seconds and idles the Robolectric main looper each time,
        // so callbacks posted to the main thread run. The loop stops as soon as either slot is
        // filled.
        for (long end = System.currentTimeMillis() + 20000; signedIn[0] == null && problem[0] == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // Any error, throwable or field map fails here, whichever callback path stored it.
        assertNull(problem[0]);

        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
        // The Authentication from registration is used directly, with no separate sign-in.
        manager.getConsumer(signedIn[0], consumer);
        assertEquals("Robin", consumer.await().check().value.getFirstName());
    }

    @Test
    public void aParentGetsADependentOnceTheGuardianAcceptsTheRequest() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.signedIn(server.backend).sdk;
        ConsumerManager manager = sdk.getConsumerManager();
        // a declined request is gone and shares nothing
        SdkTestSupport.Result<DependentAccessRequestAnswer> declined = requestAndRead(sdk);
        SdkTestSupport.Result<Void> decline = new SdkTestSupport.Result<>();
        // declined.value is read directly because requestAndRead has already checked the holder.
        manager.declineDependentAccessRequest(declined.value, decline);
        decline.await().check();
        SdkTestSupport.Result<DependentAccessRequestAnswer> none = new SdkTestSupport.Result<>();
        // The member signs in again, and a null value means no request is pending any more.
        manager.getDependentAccessRequests(signIn(sdk, "member@example.com"), none);
        assertNull(none.await().check().value);

        // A second, new request is made because the first one was removed by the decline.
        DependentAccessRequestAnswer request = requestAndRead(sdk).value;
        assertEquals("Casey", request.getRequester().getFirstName());
        SdkTestSupport.Result<Void> accept = new SdkTestSupport.Result<>();
        // Every dependent offered in the request is accepted, passed as a new mutable list.
        manager.acceptDependentAccessRequest(request, new java.util.ArrayList<>(request.getDependents()), accept);
        accept.await().check();

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        // The requesting parent signs in again, so the dependent list is read fresh from the
        // server.
        manager.getDependents(signIn(sdk, "parent@example.com"), dependents);
        assertEquals("Sam", dependents.await().check().value.get(0).getFirstName());
    }

    @Test
    public void acceptingWithNoDependentChosenIsRefusedBeforeAnyCall() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.signedIn(server.backend).sdk;
        DependentAccessRequestAnswer request = requestAndRead(sdk).value;
        // The empty list must make the call throw IllegalArgumentException at once, so the request
        // stays pending and no callback is used.
        assertThrows(IllegalArgumentException.class, () -> sdk.getConsumerManager()
                .acceptDependentAccessRequest(request, java.util.Collections.emptyList(), new SdkTestSupport.Result<>()));
    }

    @Test
    public void aWebEnrolledAccountCompletesItsEnrollmentWithANewPassword() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.initialized(server.backend, "sdk-key-local");
        SdkTestSupport.Result<Authentication> auth = new SdkTestSupport.Result<>();
        // The web-enrolled account signs in with its initial password and is flagged as needing to
        // complete enrollment.
        sdk.authenticate(sdk.newAuthenticationRequest("web@example.com", "Welcome1!"), auth);
        assertTrue(auth.await().check().value.getNeedsToCompleteEnrollment());

        ConsumerManager manager = sdk.getConsumerManager();
        CompleteEnrollment completion = manager.newCompleteEnrollment("web@example.com", "Welcome1!");
        completion.setNewPassword("Chosen-pass9");
        SdkTestSupport.Result<Authentication> completed = new SdkTestSupport.Result<>();
        // The raw cast lets the Authentication holder serve as the callback that
        // completeRegistration takes.
        manager.completeRegistration(auth.value, completion, (SDKCallback) completed);
        assertFalse(completed.await().check().value.getNeedsToCompleteEnrollment());

        SdkTestSupport.Result<Authentication> again = new SdkTestSupport.Result<>();
        // Signing in with the chosen password shows it replaced the initial one.
        sdk.authenticate(sdk.newAuthenticationRequest("web@example.com", "Chosen-pass9"), again);
        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
        manager.getConsumer(again.await().check().value, consumer);
        assertEquals("Riley", consumer.await().check().value.getFirstName());
    }

    @Test
    public void enrollingAsAPersonWhoHasAnAccountIsRefusedAsEnrolled() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.initialized(server.backend, "sdk-key-local");
        ConsumerEnrollment enrollment = sdk.getConsumerManager().getNewConsumerEnrollment();
        enrollment.setFirstName("Riley");
        enrollment.setLastName("Chen");
        enrollment.setEmail("riley.chen@example.com");
        enrollment.setPassword("Secret123!");
        enrollment.setDob(new SDKLocalDate(1979, 6, 30));
        enrollment.setGender(Gender.MALE);
        enrollment.setCurrentLocationState(sdk.getStates(sdk.getSupportedCountries().get(0)).get(0));
        enrollment.setAcceptedDisclaimer(true);
        SdkTestSupport.Validated<Authentication> result = new SdkTestSupport.Validated<>();
        // Uses await without check because a refusal is expected; the reason is read from the
        // holder's error.
        sdk.getConsumerManager().registerConsumer(enrollment, (SDKValidatedCallback) result);
        assertEquals("VALIDATION_MEMBER_ENROLLED", result.await().error.getSDKErrorReason());
    }

    @Test
    public void anUploadedHealthDocumentDownloadsWithItsBytes() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        // The exact bytes are kept, so the download can be compared byte for byte.
        byte[] content = "Blood pressure log".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        UploadAttachment upload = session.sdk.getNewUploadAttachment();
        upload.setName("log.txt");
        upload.setType("text/plain");
        upload.setInputStream(new java.io.ByteArrayInputStream(content));
        SdkTestSupport.Validated<DocumentRecord> added = new SdkTestSupport.Validated<>();
        session.sdk.getConsumerManager().addHealthDocument(session.consumer, upload, added);

        SdkTestSupport.Result<FileAttachment> file = new SdkTestSupport.Result<>();
        // The DocumentRecord returned by the upload is the handle that fetches the attachment.
        session.sdk.getConsumerManager().getHealthDocumentRecordAttachment(session.consumer, added.await().check().value, file);
        assertArrayEquals(content, file.await().check().value.getInputStream().readAllBytes());
    }

    @Test
    public void aReviewedLabOrdersResultsDownloadAsAPdf() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        SdkTestSupport.Result<LabOrderSearchResult> orders = new SdkTestSupport.Result<>();
        // A search request built with no criteria set; the test then takes the first order found.
        manager.searchConsumerLabOrders(session.consumer, manager.newLabOrderSearchRequest().build(), orders);
        LabOrder order = orders.await().check().value.getSearchItems().get(0);
        assertEquals("REQ-1001", order.getRequisitionId());

        SdkTestSupport.Validated<FileAttachment> pdf = new SdkTestSupport.Validated<>();
        // The results of the order's first result entry are fetched as a file.
        manager.getLabOrderResultsAttachment(order.getResults().get(0), pdf);
        // PDF files begin with the "%PDF-" header, so this checks the download is a PDF without
        // parsing it.
        assertTrue(text(pdf.await().check().value).startsWith("%PDF-"));
    }

    @Test
    public void followUpsOnceDismissedAreNoLongerListedAndACarePlanDownloads() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        SdkTestSupport.Result<PracticeFollowUpSearchResult> referrals = new SdkTestSupport.Result<>();
        manager.searchPracticeFollowUps(session.consumer, manager.newPracticeFollowUpSearchRequest().build(), referrals);
        SdkTestSupport.Result<Void> dismissed = new SdkTestSupport.Result<>();
        // Dismisses the first practice follow-up found by the search.
        manager.dismissPracticeFollowUps(referrals.await().check().value.getSearchItems().get(0), dismissed);
        dismissed.await().check();
        SdkTestSupport.Result<PracticeFollowUpSearchResult> referralsAfter = new SdkTestSupport.Result<>();
        manager.searchPracticeFollowUps(session.consumer, manager.newPracticeFollowUpSearchRequest().build(), referralsAfter);
        // An empty list afterwards shows the dismissed follow-up was the only one listed and is no
        // longer returned.
        assertTrue(referralsAfter.await().check().value.getSearchItems().isEmpty());

        SdkTestSupport.Result<OnlineVisitFollowUpSearchResult> agenda = new SdkTestSupport.Result<>();
        // Online visit follow-ups are searched without a request object.
        manager.searchOnlineVisitFollowUps(session.consumer, agenda);
        assertEquals("Check your blood pressure", agenda.await().check().value.getSearchItems().get(0).getDescription());
        SdkTestSupport.Result<Void> done = new SdkTestSupport.Result<>();
        // agenda.value is reused because the holder was already checked on the line above.
        manager.dismissOnlineVisitFollowUps(agenda.value.getSearchItems().get(0), done);
        done.await().check();
        SdkTestSupport.Result<OnlineVisitFollowUpSearchResult> agendaAfter = new SdkTestSupport.Result<>();
        manager.searchOnlineVisitFollowUps(session.consumer, agendaAfter);
        assertTrue(agendaAfter.await().check().value.getSearchItems().isEmpty());

        SdkTestSupport.Result<PostVisitFollowUpSearchResult> plans = new SdkTestSupport.Result<>();
        manager.searchPostVisitFollowUps(session.consumer, manager.newPostVisitFollowUpSearchRequest().build(), plans);
        SdkTestSupport.Result<FileAttachment> plan = new SdkTestSupport.Result<>();
        // Downloads the attachment of the first post-visit follow-up; the text check below needs
        // its content to hold that phrase.
        manager.getPostVisitFollowUpAttachment(plans.await().check().value.getSearchItems().get(0), plan);
        assertTrue(text(plan.await().check().value).contains("Care Plan Notes"));
    }

    @Test
    public void aTrackersDataPointsAreReadBackWithTheirComponentsUuid() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        SdkTestSupport.Result<List<TrackerTemplate>> templates = new SdkTestSupport.Result<>();
        // The null argument passes no search filter, and the first template returned is used.
        manager.searchTrackerTemplates(null, templates);
        TrackerTemplate weight = templates.await().check().value.get(0);
        java.util.Date now = new java.util.Date();
        SdkTestSupport.Result<Void> added = new SdkTestSupport.Result<>();
        // Builds one entry, dated now, for the template, holding one data point of 150.0 for the
        // template's first component.
        manager.addTrackers(session.consumer, manager.newTrackersRequest(now, List.of(manager.newTrackerEntry(weight,
                List.of(manager.newTrackerDataPointEntry(weight.getComponents().get(0), 150.0))))), added);
        added.await().check();

        SdkTestSupport.Result<List<Tracker>> trackers = new SdkTestSupport.Result<>();
        // The range runs from the epoch to the same now used when adding, so the new entry falls
        // inside it.
        manager.searchTrackers(session.consumer, weight, new java.util.Date(0), now, trackers);
        assertEquals("tracker-weight-lb", trackers.await().check().value.get(0).getData().get(0).getUUID());
    }

    /**
     * ISO-8859-1 maps each byte to one char, so binary content such as a PDF decodes without error
     * and its ASCII text can still be matched.
     */
    private static String text(FileAttachment file) throws java.io.IOException {
        return new String(file.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Sam's other parent asks the member for access; the member (signed in after) reads the pending request. */
    private static SdkTestSupport.Result<DependentAccessRequestAnswer> requestAndRead(com.taldavo.sdk.AWSDK sdk) throws Exception {
        SdkTestSupport.Result<List<Consumer>> asked = new SdkTestSupport.Result<>();
        // The parent account asks for access by the member's email, and the request must succeed
        // before the member reads it.
        sdk.getConsumerManager().requestDependentAccess(signIn(sdk, "parent@example.com"), "member@example.com", asked);
        asked.await().check();
        SdkTestSupport.Result<DependentAccessRequestAnswer> pending = new SdkTestSupport.Result<>();
        sdk.getConsumerManager().getDependentAccessRequests(signIn(sdk, "member@example.com"), pending);
        // Returns the checked holder rather than its value, so callers can use .value.
        return pending.await().check();
    }

    private static Consumer signIn(com.taldavo.sdk.AWSDK sdk, String email) throws Exception {
        SdkTestSupport.Result<Authentication> auth = new SdkTestSupport.Result<>();
        // Every test account signs in with this same password.
        sdk.authenticate(sdk.newAuthenticationRequest(email, "Password1!"), auth);
        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
        sdk.getConsumerManager().getConsumer(auth.await().check().value, consumer);
        return consumer.await().check().value;
    }
}
