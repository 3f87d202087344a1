package com.taldavo.sdk.exception;

/**
 * Exception thrown when the SDK fails to initialize correctly.
 */

public class AWSDKInitializationException extends Exception {

    private static final long serialVersionUID = 1510520278170390316L;

    /**
     * Constructs an AWSDKInitializationException with the specified cause.
     *
     * @param throwable the cause
     */
    public AWSDKInitializationException(Throwable throwable) {
        super(throwable);
    }
}
