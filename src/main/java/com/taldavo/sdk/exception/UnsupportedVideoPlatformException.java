package com.taldavo.sdk.exception;

/**
 * This exception is thrown whenever an unsupported video platform is detected.
 */
public class UnsupportedVideoPlatformException extends Exception {
    private static final long serialVersionUID = -2784702783159021488L;
    private final String message;

    @Override
    public String getMessage() {
        return message;
    }

    public UnsupportedVideoPlatformException() {
        message = "Video platform not supported.";
    }

}
