package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.SDKPasswordError;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.Consumer;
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
}
