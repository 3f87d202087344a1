/*
 * Carries a single error message string. It is set once in the constructor, has no setter, and is
 * what onConferenceError receives.
 */
package com.taldavo.sdk.internal.visitconsole.player;

public class ConferenceError {

    private String errorMessage;

    public ConferenceError(String error) {
        this.errorMessage = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
