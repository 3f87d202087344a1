/*
 * Parses error bodies with Gson into RestClientError and RestClientEnrollmentError. It checks each
 * field the responders read, including what an unrecognised reason name turns into.
 */
package com.taldavo.android.member.restws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The error bodies the responder fragments parse to choose their error paths.
 */
public class RestClientErrorTest {

    @Test
    public void readsTheReasonsAndTheSupportNumber() {
        final RestClientError error = new Gson().fromJson(
                "{\"message\":\"locked\",\"olcError\":\"AUTH_ACCOUNT_LOCKED\",\"umbrellaError\":\"VERSION_INCOMPATIBLE\","
                        + "\"csrPhoneNumber\":\"8005551234\"}", RestClientError.class);
        // olcError and umbrellaError are separate fields, and each is read into a
        // RestClientErrorReason by its constant name.
        assertEquals(RestClientErrorReason.AUTH_ACCOUNT_LOCKED, error.getOlcError());
        assertEquals(RestClientErrorReason.VERSION_INCOMPATIBLE, error.getUmbrellaError());
        // The support number stays a string of digits, not a number.
        assertEquals("8005551234", error.getCsrPhoneNumber());
        assertEquals("locked", error.getMessage());
    }

    @Test
    public void anUnknownReasonIsNoReason() {
        final RestClientError error = new Gson().fromJson("{\"olcError\":\"SOMETHING_NEW\"}", RestClientError.class);
        // Gson maps an enum name it does not know to null instead of failing, so a reason the app
        // has no constant for reads as no reason.
        assertNull(error.getOlcError());
    }

    @Test
    public void anEnrollmentErrorCarriesTheMatchAndTheBadGroupKeys() {
        final RestClientEnrollmentError error = new Gson().fromJson(
                "{\"olcError\":\"VALIDATION_MEMBER_ENROLLED\",\"membershipLevel\":\"MOBILE_ENROLLED\",\"badGroupKeys\":[\"k1\",\"k2\"]}",
                RestClientEnrollmentError.class);
        assertEquals(RestClientErrorReason.VALIDATION_MEMBER_ENROLLED, error.getOlcError());
        assertEquals("MOBILE_ENROLLED", error.getMembershipLevel());
        // badGroupKeys comes back as a String array in its JSON order.
        assertArrayEquals(new String[]{"k1", "k2"}, error.getBadGroupKeys());
    }
}
