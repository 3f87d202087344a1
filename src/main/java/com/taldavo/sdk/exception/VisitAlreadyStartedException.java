package com.taldavo.sdk.exception;

/**
 * Exception thrown when a request to start a visit is received and the visit has already been started.
 */
public class VisitAlreadyStartedException extends Exception {
    private static final long serialVersionUID = -8135327903040832442L;

    @Override
    public String getMessage() {
        return "visit already started. action not available";
    }
}
