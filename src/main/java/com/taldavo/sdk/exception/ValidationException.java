package com.taldavo.sdk.exception;

/**
 * An exception that is thrown when the arguments of an AWSDK call fail validation.
 */
public class ValidationException extends IllegalArgumentException {

    private static final long serialVersionUID = 4518062793712851473L;

    /**
     * Constructs a ValidationException with the specified detail message.
     *
     * @param detailMessage the detail message
     */
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }
}
