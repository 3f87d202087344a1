/*
 * Mutable error record with a message, details and an active flag; ErrorState fills all three and
 * republishes the same instance.
 */
package com.taldavo.sdk.internal.visit.model;

/**
 * Holds error information.
 **/

public class ErrorEvent {

    private String message;

    private String details;

    /**
     * Starts false; ErrorState sets it to true with each error.
     */
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDetails() {
        return details;
    }

    public boolean isActive() {
        return active;
    }

    public String getMessage() {
        return message;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
