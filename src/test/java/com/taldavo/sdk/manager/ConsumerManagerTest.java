package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.SDKPasswordError;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.DependentAccessRequestAnswer;
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment;
import com.taldavo.sdk.entity.consumer.Gender;
import com.taldavo.sdk.entity.health.Allergy;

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
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void readsTheConsumerAndTheirDependents() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        assertEquals("Alex", session.consumer.getFirstName());

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        session.sdk.getConsumerManager().getDependents(session.consumer, dependents);
        assertEquals("Sam", dependents.await().check().value.get(0).getFirstName());
    }

    @Test
    public void onlyTheAllergiesMarkedCurrentAreKept() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerManager manager = session.sdk.getConsumerManager();
        SdkTestSupport.Result<List<Allergy>> read = new SdkTestSupport.Result<>();
        manager.getAllergies(session.consumer, read);
        List<Allergy> allergies = read.await().check().value;
        for (Allergy allergy : allergies) {
            allergy.setCurrent(allergy.getName().equals("Latex"));
        }
        SdkTestSupport.Result<Void> saved = new SdkTestSupport.Result<>();
        manager.updateAllergies(session.consumer, allergies, saved);
        saved.await().check();

        SdkTestSupport.Result<List<Allergy>> reread = new SdkTestSupport.Result<>();
        manager.getAllergies(session.consumer, reread);
        for (Allergy allergy : reread.await().check().value) {
            assertEquals(allergy.getName(), allergy.getName().equals("Latex"), allergy.isCurrent());
        }
    }

    @Test
    public void aNewConsumerRegistersAndIsSignedIn() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.initialized(server.backend, "sdk-key-local");
        ConsumerManager manager = sdk.getConsumerManager();
        ConsumerEnrollment enrollment = manager.getNewConsumerEnrollment();
        enrollment.setFirstName("Robin");
        enrollment.setLastName("Ortiz");
        enrollment.setEmail("robin@example.com");
        enrollment.setPassword("Secret123!");
        enrollment.setDob(new SDKLocalDate(1990, 4, 12));
        enrollment.setGender(Gender.FEMALE);
        enrollment.setCurrentLocationState(sdk.getStates(sdk.getSupportedCountries().get(0)).get(0));
        enrollment.setAcceptedDisclaimer(true);
        Authentication[] signedIn = new Authentication[1];
        Object[] problem = new Object[1];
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
        for (long end = System.currentTimeMillis() + 20000; signedIn[0] == null && problem[0] == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(problem[0]);

        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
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
        manager.declineDependentAccessRequest(declined.value, decline);
        decline.await().check();
        SdkTestSupport.Result<DependentAccessRequestAnswer> none = new SdkTestSupport.Result<>();
        manager.getDependentAccessRequests(signIn(sdk, "member@example.com"), none);
        assertNull(none.await().check().value);

        DependentAccessRequestAnswer request = requestAndRead(sdk).value;
        assertEquals("Casey", request.getRequester().getFirstName());
        SdkTestSupport.Result<Void> accept = new SdkTestSupport.Result<>();
        manager.acceptDependentAccessRequest(request, new java.util.ArrayList<>(request.getDependents()), accept);
        accept.await().check();

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        manager.getDependents(signIn(sdk, "parent@example.com"), dependents);
        assertEquals("Sam", dependents.await().check().value.get(0).getFirstName());
    }

    @Test
    public void acceptingWithNoDependentChosenIsRefusedBeforeAnyCall() throws Exception {
        com.taldavo.sdk.AWSDK sdk = SdkTestSupport.signedIn(server.backend).sdk;
        DependentAccessRequestAnswer request = requestAndRead(sdk).value;
        assertThrows(IllegalArgumentException.class, () -> sdk.getConsumerManager()
                .acceptDependentAccessRequest(request, java.util.Collections.emptyList(), new SdkTestSupport.Result<>()));
    }

    /** Sam's other parent asks the member for access; the member (signed in after) reads the pending request. */
    private static SdkTestSupport.Result<DependentAccessRequestAnswer> requestAndRead(com.taldavo.sdk.AWSDK sdk) throws Exception {
        SdkTestSupport.Result<List<Consumer>> asked = new SdkTestSupport.Result<>();
        sdk.getConsumerManager().requestDependentAccess(signIn(sdk, "parent@example.com"), "member@example.com", asked);
        asked.await().check();
        SdkTestSupport.Result<DependentAccessRequestAnswer> pending = new SdkTestSupport.Result<>();
        sdk.getConsumerManager().getDependentAccessRequests(signIn(sdk, "member@example.com"), pending);
        return pending.await().check();
    }

    private static Consumer signIn(com.taldavo.sdk.AWSDK sdk, String email) throws Exception {
        SdkTestSupport.Result<Authentication> auth = new SdkTestSupport.Result<>();
        sdk.authenticate(sdk.newAuthenticationRequest(email, "Password1!"), auth);
        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
        sdk.getConsumerManager().getConsumer(auth.await().check().value, consumer);
        return consumer.await().check().value;
    }
}
