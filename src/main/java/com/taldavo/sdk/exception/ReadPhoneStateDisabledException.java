package com.taldavo.sdk.exception;

/**
 * Exception thrown when READ_PHONE_STATE is not granted on the request to start a
 * visit.
 *
 */

public class ReadPhoneStateDisabledException extends Exception {
    private static final long serialVersionUID = -8135327903040832443L;

    @Override
    public String getMessage() {
        return "Permission READ_PHONE_STATE has not been granted, but is required to initiate a visit.  Please " +
                "enable READ_PHONE_STATE and re-attempt start visit";
    }
}
