package com.taldavo.sdk.exception;

/**
 * Exception thrown when the SDK fails to be instantiated due to a derived cause.
 */

public class AWSDKInstantiationException extends Exception {
    private static final long serialVersionUID = 6505438739728609248L;

    /**
     * Constructs an AWSDKInstantiationException with the specified cause.
     *
     * @param throwable the cause
     */
    public AWSDKInstantiationException(Throwable throwable) {
        super(throwable);
    }
}
