/*
 * Covers the payment manager's save and read of a card. The card helper builds one request from
 * the signed-in consumer with a fixed name, security code and zip, an expiry in December of next
 * year, and a street address. One test saves a valid number and reads back its last digits, type
 * and zip. The other test sends a number of no known type, checks the field error, and checks that
 * no payment method was stored.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.billing.CreatePaymentRequest;
import com.taldavo.sdk.entity.billing.PaymentMethod;

import java.util.Calendar;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The payment manager saves a checked card as the consumer's payment method and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerPaymentManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void savesACardAndReadsItBack() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerPaymentManager manager = session.sdk.getConsumerPaymentManager();
        SdkTestSupport.Validated<PaymentMethod> saved = new SdkTestSupport.Validated<>();
        // Saves first and reads back in a separate call, so the values come from the server.
        manager.updatePaymentMethod(card(manager, session, "4111111111111111"), saved);
        saved.await().check();

        SdkTestSupport.Result<PaymentMethod> read = new SdkTestSupport.Result<>();
        manager.getPaymentMethod(session.consumer, read);
        // Only the last four digits of the number come back; the card type is derived from the
        // number.
        assertEquals("1111", read.await().check().value.getLastDigits());
        assertEquals("Visa", read.value.getType());
        // The zip read back is the one given by setCreditCardZip, because the address object
        // carries no zip.
        assertEquals("02110", read.value.getBillingAddress().getZipCode());
    }

    @Test
    public void aCardNumberOfNoKnownTypeIsNotSent() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ConsumerPaymentManager manager = session.sdk.getConsumerPaymentManager();
        SdkTestSupport.Validated<PaymentMethod> saved = new SdkTestSupport.Validated<>();
        manager.updatePaymentMethod(card(manager, session, "1234"), saved);
        // Uses await without check because a validation failure is expected here.
        saved.await();
        // The error map is keyed by the request's field path.
        assertEquals("FIELD_INVALID_FORMAT", saved.invalid.get("createPaymentRequest.creditCardNumber"));

        SdkTestSupport.Result<PaymentMethod> read = new SdkTestSupport.Result<>();
        manager.getPaymentMethod(session.consumer, read);
        // A null method shows the rejected card was not stored.
        assertNull(read.await().check().value);
    }

    /**
     * This helper is package-private, so other tests in the package can build the same card.
     */
    static CreatePaymentRequest card(ConsumerPaymentManager manager, SdkTestSupport.Session session, String number) {
        CreatePaymentRequest request = manager.getNewCreatePaymentRequest(session.consumer);
        request.setNameOnCard("Alex Morgan");
        request.setCreditCardNumber(number);
        request.setCreditCardSecCode("123");
        request.setCreditCardMonth(12);
        // Next year's December is always in the future, so the card never tests as expired
        // whatever the current date.
        request.setCreditCardYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        Address address = session.sdk.getNewAddress();
        address.setAddress1("1 Main St");
        address.setCity("Boston");
        request.setAddress(address);
        request.setCreditCardZip("02110");
        return request;
    }
}
