/*
 * Checks that the pharmacy search returns the expected pharmacy first for a place near the test
 * location. The test signs in and runs one search, then compares the first name in the list.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.pharmacy.Pharmacy;

import java.util.List;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pharmacy manager finds the pharmacies near a place at the link the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerPharmacyManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void findsPharmaciesNearAPlace() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<List<Pharmacy>> pharmacies = new SdkTestSupport.Result<>();
        // The assertion reads only index 0, so it depends on the order the server returns the
        // pharmacies in.
        session.sdk.getConsumerPharmacyManager().getPharmacies(42.36f, -71.06f, 10, false, pharmacies);
        assertEquals("Main Street Pharmacy", pharmacies.await().check().value.get(0).getName());
    }
}
