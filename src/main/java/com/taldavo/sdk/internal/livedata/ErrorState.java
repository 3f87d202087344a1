/*
 * Publishes ErrorEvent values for error dialogs, reusing the stored event or creating one when
 * none exists.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.model.ErrorEvent;

/**
 * Manages the state of error dialogs
 */
public class ErrorState extends MutableLiveData<ErrorEvent> {

    /**
     * The same instance is changed and republished, so an observer holding the earlier event sees
     * its fields change; nothing in this class sets active back to false.
     */
    public void setError(String message, String details) {
        ErrorEvent errorState = current();
        errorState.setActive(true);
        errorState.setMessage(message);
        errorState.setDetails(details);
        setValue(errorState);
    }

    private ErrorEvent current() {
        ErrorEvent data = getValue();
        return data == null ? new ErrorEvent() : data;
    }
}
