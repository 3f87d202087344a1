package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;

import java.util.List;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * The visit manager builds a visit from the context the server gives for a provider, whose console the app
 * can open, then cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitManagerTest {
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
    public void buildsAVisitForAProviderAndCancelsIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getPractices(session.consumer, practices);
        SdkTestSupport.Result<List<ProviderInfo>> providers = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().findProviders(session.consumer, practices.await().check().value.get(0),
                null, null, null, null, null, null, null, providers);

        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, providers.await().check().value.get(0), context);
        VisitContext visitContext = context.await().check().value;
        visitContext.setModality(visitContext.getAvailableModalities().iterator().next());

        SdkTestSupport.Validated<Visit> built = new SdkTestSupport.Validated<>();
        manager.buildVisit(visitContext, built);
        Visit visit = built.await().check().value;
        assertEquals("Dana", visit.getAssignedProvider().getFirstName());
        assertEquals("com.taldavo.sdk.internal.visitconsole.view.ConsumerVideoActivity",
                AWSDKAmWell.getConsumerConsoleIntent(session.sdk, visit, new Intent()).getComponent().getClassName());

        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        manager.cancelVisit(visit, cancelled);
        cancelled.await().check();
    }
}
