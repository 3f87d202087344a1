/*
 * Wraps an ExtensionOffer in LiveData; the methods act only on an offer already set, and log a
 * warning when there is none. They change the offer in place without calling setValue, so
 * observers are not notified of these changes.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.result2.ExtensionOffer;

/**
 * Represents video conference extension offer
 **/

public class ExtensionState extends MutableLiveData<ExtensionOffer> {

    private static final String TAG = "com.taldavo.sdk.internal.d.i.h";

    public void confirm() {
        if (getValue() != null) {
            getValue().markEnded();
        } else {
            Logger.warn("VISIT", TAG, "null date: can not confirm extension");
        }
    }

    /**
     * Returns the offer's isEnded result, or false when no offer is set.
     */
    public boolean isAvailable() {
        return getValue() == null ? false : getValue().isEnded();
    }

    /**
     * Visibility maps to the offer's recorded flag, which setVisible writes.
     */
    public boolean isVisible() {
        return getValue() == null ? false : getValue().isRecorded();
    }

    public void setVisible(boolean z) {
        if (getValue() != null) {
            getValue().setRecorded(z);
        } else {
            Logger.warn("VISIT", TAG, "null data: can not set extension visible");
        }
    }

}
