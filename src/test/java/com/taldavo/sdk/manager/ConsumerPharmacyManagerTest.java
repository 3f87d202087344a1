package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.pharmacy.Pharmacy;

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
 * The pharmacy manager finds the pharmacies near a place at the link the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerPharmacyManagerTest {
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
    public void findsPharmaciesNearAPlace() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        SdkTestSupport.Result<List<Pharmacy>> pharmacies = new SdkTestSupport.Result<>();
        session.sdk.getConsumerPharmacyManager().getPharmacies(42.36f, -71.06f, 10, false, pharmacies);
        assertEquals("Main Street Pharmacy", pharmacies.await().check().value.get(0).getName());
    }
}
