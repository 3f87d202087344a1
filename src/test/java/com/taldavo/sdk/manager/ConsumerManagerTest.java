package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.health.Allergy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.backend.StubBackend;

/**
 * The consumer manager reads the signed-in consumer and their dependents at the links the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerManagerTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        AWSDKAmWell.clearAuthTokens();
    }

    @Test
    public void readsTheConsumerAndTheirDependents() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        assertEquals("Alex", session.consumer.getFirstName());

        SdkTestSupport.Result<List<Consumer>> dependents = new SdkTestSupport.Result<>();
        session.sdk.getConsumerManager().getDependents(session.consumer, dependents);
        assertEquals("Sam", dependents.await().check().value.get(0).getFirstName());
    }

    @Test
    public void onlyTheAllergiesMarkedCurrentAreKept() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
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
}
