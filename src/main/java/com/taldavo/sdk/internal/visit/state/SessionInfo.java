package com.taldavo.sdk.internal.visit.state;

import androidx.annotation.StringRes;

/**
 * State of the console's end button, with the text it shows.
 */
public class SessionInfo extends BooleanData<SessionInfo> {
    @StringRes
    private int textRes;

    public SessionInfo withState(@StringRes int textRes) {
        this.textRes = textRes;
        return this;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }
}
