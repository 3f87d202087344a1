package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.insurance.Subscription;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.insurance.SubscriptionUpdateRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * The insurance manager reads the consumer's health plan subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerSubscriptionManagerTest {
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
    public void readsTheConsumersSubscription() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        SdkTestSupport.Result<Subscription> subscription = new SdkTestSupport.Result<>();
        session.sdk.getConsumerSubscriptionManager().getInsuranceSubscription(session.consumer, subscription);
        assertEquals("BHP123456", subscription.await().check().value.getSubscriberId());
    }

    @Test
    public void aNewPlanIsKeptOnceItsEligibilityCheckCompletes() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        ConsumerSubscriptionManager manager = session.sdk.getConsumerSubscriptionManager();
        SubscriptionUpdateRequest request = manager.getNewSubscriptionUpdateRequest(session.consumer, false);
        request.getSubscription().setHealthPlan(manager.getHealthPlans().get(1));
        request.getSubscription().setSubscriberId("HI777");
        SdkTestSupport.Validated<Void> updated = new SdkTestSupport.Validated<>();
        manager.updateInsuranceSubscription(request, updated);
        updated.await().check();

        SdkTestSupport.Result<Subscription> subscription = new SdkTestSupport.Result<>();
        manager.getInsuranceSubscription(session.consumer, subscription);
        assertEquals("HI777", subscription.await().check().value.getSubscriberId());
        assertEquals("Harbor Insurance", subscription.value.getHealthPlan().getName());
    }
}
