package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.provider.ProviderInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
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
 * The practice and provider manager lists the consumer's practices and searches a practice's providers at their links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PracticeProvidersManagerTest {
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
    public void findsThePracticesAndTheProvidersOfOne() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        PracticeProvidersManager manager = session.sdk.getPracticeProvidersManager();

        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        manager.getPractices(session.consumer, practices);
        Practice clinic = practices.await().check().value.get(0);
        assertEquals("Free Clinic Online", clinic.getName());

        SdkTestSupport.Result<List<ProviderInfo>> providers = new SdkTestSupport.Result<>();
        manager.findProviders(session.consumer, clinic, null, null, null, null, null, null, null, providers);
        assertEquals(2, providers.await().check().value.size());
    }

    @Test
    public void aProvidersOpenTimesComeAsDates() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        PracticeProvidersManager manager = session.sdk.getPracticeProvidersManager();
        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        manager.getPractices(session.consumer, practices);
        SdkTestSupport.Result<List<ProviderInfo>> providers = new SdkTestSupport.Result<>();
        manager.findProviders(session.consumer, practices.await().check().value.get(0), null, null, null, null, null, null, null, providers);
        SdkTestSupport.Result<Provider> provider = new SdkTestSupport.Result<>();
        manager.getProvider(providers.await().check().value.get(0), session.consumer, provider);

        SdkTestSupport.Result<List<Date>> times = new SdkTestSupport.Result<>();
        manager.getProviderAvailability(session.consumer, provider.await().check().value,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)), null, times);
        Calendar first = Calendar.getInstance();
        first.setTime(times.await().check().value.get(0));
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
    }
}
