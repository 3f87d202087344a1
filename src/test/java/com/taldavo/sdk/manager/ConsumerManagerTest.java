package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.consumer.Consumer;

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
}
