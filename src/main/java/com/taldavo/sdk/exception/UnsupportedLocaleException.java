package com.taldavo.sdk.exception;

import java.util.List;

/**
 * This exception is thrown when your application code attempts to change the locale to a locale unsupported by the
 * SDK.
 */

public class UnsupportedLocaleException extends Exception {
    private static final long serialVersionUID = -2784702783159021488L;
    private final String localeString;
    private final List<String> supportedLocalesAsString;
    private String message = null;

    public UnsupportedLocaleException(String localeString, List<String> supportedLocalesAsString) {
        StringBuilder arrayString = new StringBuilder();
        for (String s : supportedLocalesAsString) {
            arrayString.append(s).append(" ");
        }
        message = "locale " + localeString + " not supported.  must be one of: " + arrayString;
        this.localeString = localeString;
        this.supportedLocalesAsString = supportedLocalesAsString;
    }

    /**
     * Returns the attempted locale that triggered the exception.
     * @return the attempted locale that triggered the exception.
     */
    public String getAttemptedLocale() {
        return localeString;
    }

    /**
     * Returns a message describing the exception.
     * @return a message describing the exception.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns a list of all supported locales by the SDK.
     * @return a list of all supported locales by the SDK.
     */
    public List<String> getSupportedLocalesAsString() {
        return this.supportedLocalesAsString;
    }
}
