package com.taldavo.sdk.exception;

/** Exception thrown when SDK is improperly configured. */

public class AWSDKConfigurationException extends RuntimeException {

    private static final long serialVersionUID = -8229037415377673607L;

    /**
     * Constructs an AWSDKConfigurationException with the specified detail message.
     *
     * @param detailMessage the detail message
     */
    public AWSDKConfigurationException(String detailMessage) {
        super(detailMessage);
    }

}
