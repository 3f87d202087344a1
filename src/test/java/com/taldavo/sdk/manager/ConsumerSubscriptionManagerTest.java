/*
 * Covers reading and replacing the consumer's insurance subscription. The update helper builds a
 * subscription update for the consumer with the second health plan and a new subscriber id, sends
 * it, and returns the holder without waiting. One test waits for the update to finish and reads
 * back the plan. Another test tells the backend to hold eligibility checks, so the update polls
 * until it fails with a timeout.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldavo.sdk.entity.insurance.Subscription;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.entity.insurance.SubscriptionUpdateRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The insurance manager reads the consumer's health plan subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerSubscriptionManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void readsTheConsumersSubscription() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<Subscription> subscription = new SdkTestSupport.Result<>();
        session.sdk.getConsumerSubscriptionManager().getInsuranceSubscription(session.consumer, subscription);
        assertEquals("BHP123456", subscription.await().check().value.getSubscriberId());
    }

    @Test
    public void aNewPlanIsKeptOnceItsEligibilityCheckCompletes() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerSubscriptionManager manager = session.sdk.getConsumerSubscriptionManager();
        // check must pass before the read-back, because the new plan is stored only once the
        // update completes.
        updateToHarborInsurance(session, manager).await().check();

        SdkTestSupport.Result<Subscription> subscription = new SdkTestSupport.Result<>();
        manager.getInsuranceSubscription(session.consumer, subscription);
        assertEquals("HI777", subscription.await().check().value.getSubscriberId());
        assertEquals("Harbor Insurance", subscription.value.getHealthPlan().getName());
    }

    @Test
    public void pollingAnEligibilityCheckThatNeverCompletesGivesUp() throws Exception {
        // Set before the update is sent, so every eligibility poll finds the check still
        // unfinished.
        server.backend.holdEligibilityChecks(true);
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Validated<Void> updated = updateToHarborInsurance(session, session.sdk.getConsumerSubscriptionManager());
        // 20 polls 3 seconds apart
        assertTrue(updated.await(90).failure instanceof java.util.concurrent.TimeoutException);
    }

    private static SdkTestSupport.Validated<Void> updateToHarborInsurance(SdkTestSupport.Session session, ConsumerSubscriptionManager manager) {
        SubscriptionUpdateRequest request = manager.getNewSubscriptionUpdateRequest(session.consumer, false);
        // Index 1 is taken, so at least two health plans must be offered.
        request.getSubscription().setHealthPlan(manager.getHealthPlans().get(1));
        request.getSubscription().setSubscriberId("HI777");
        SdkTestSupport.Validated<Void> updated = new SdkTestSupport.Validated<>();
        manager.updateInsuranceSubscription(request, updated);
        return updated;
    }
}
