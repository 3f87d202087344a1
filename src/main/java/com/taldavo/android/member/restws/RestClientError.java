/*
 * Holds the message, two RestClientErrorReason values and a phone number from a server error body.
 * It has getters only, and RestClientEnrollmentError extends it with its own fields.
 */
package com.taldavo.android.member.restws;

/**
 * The body of an error response from the server.
 */
public class RestClientError {

    private String message;

    private RestClientErrorReason olcError;

    private RestClientErrorReason umbrellaError;

    private String csrPhoneNumber;

    public String getMessage() {
        return message;
    }

    public RestClientErrorReason getOlcError() {
        return olcError;
    }

    public RestClientErrorReason getUmbrellaError() {
        return umbrellaError;
    }

    public String getCsrPhoneNumber() {
        return csrPhoneNumber;
    }
}
