package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The visit manager builds a visit from the context the server gives for a provider, whose console the app
 * can open, then cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void buildsAVisitForAProviderAndCancelsIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ProviderInfo provider = SdkTestSupport.firstProvider(session);

        VisitManager manager = session.sdk.getVisitManager();
        SdkTestSupport.Result<VisitContext> context = new SdkTestSupport.Result<>();
        manager.getVisitContext(session.consumer, provider, context);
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
