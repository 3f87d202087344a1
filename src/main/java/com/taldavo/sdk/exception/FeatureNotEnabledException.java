package com.taldavo.sdk.exception;

/**
 * An exception that is thrown when an AWSDK method is called for a feature that is not enabled.
 */

public class FeatureNotEnabledException extends Exception {

    private static final long serialVersionUID = -7642198807898539543L;

    /**
     * Constructs an FeatureNotEnabledException with the specified detail message.
     *
     * @param detailMessage the detail message
     */
    public FeatureNotEnabledException(String detailMessage) {
        super(detailMessage);
    }
}
