/*
 * Tracks one permission request as a status code plus the string resource of the alert for that
 * status, published through a single Bundle. Each status setter writes both keys into that same
 * Bundle field and sets it again. Observers therefore receive one object that is mutated on every
 * change, not a new Bundle each time.
 */
package com.taldavo.sdk.internal.livedata;

import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.StringRes;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the permission status together with the string resource of the alert to show for it.
 */
public class PermissionStatusLiveData extends MutableLiveData<Bundle> {

    public static final String STATE_KEY = "permission_status";
    public static final String ALERT_KEY = "permission_alert_string";

    public static final int REQUESTING = 100;
    public static final int GRANTED = 101;
    public static final int DENIED = 102;

    private @StringRes
    int deniedMessageRes;
    private @StringRes
    int grantedMessageRes;

    private String rationale;
    /**
     * A plain flag for callers to record whether the alert was displayed; it is not written to the
     * Bundle and does not notify observers.
     */
    private boolean alertShown = false;
    private Bundle state = new Bundle();

    private PermissionStatusLiveData(String rationale, @StringRes int deniedMessageRes, @StringRes int grantedMessageRes) {
        this.rationale = rationale;
        this.deniedMessageRes = deniedMessageRes;
        this.grantedMessageRes = grantedMessageRes;
    }

    @MainThread
    public static PermissionStatusLiveData create(String rationale, @StringRes int deniedMessageRes, @StringRes int grantedMessageRes) {
        return new PermissionStatusLiveData(rationale, deniedMessageRes, grantedMessageRes);
    }

    public void setRequesting() {
        // 0 stands for no alert string while the request is pending.
        updateStatus(REQUESTING, 0);
    }

    public void setDenied() {
        updateStatus(DENIED, deniedMessageRes);
    }

    public String getRationale() {
        return rationale;
    }

    public int getStatus() {
        // Before any setter runs the Bundle is empty, so the status reads as GRANTED.
        return state.getInt(STATE_KEY, GRANTED);
    }

    public boolean isAlertShown() {
        return alertShown;
    }

    public void setAlertShown(boolean alertShown) {
        this.alertShown = alertShown;
    }

    private void updateStatus(int status, @StringRes int alertStringRes) {
        state.putInt(PermissionStatusLiveData.STATE_KEY, status);
        state.putInt(PermissionStatusLiveData.ALERT_KEY, alertStringRes);
        // setValue must run on the main thread, so every status setter carries that requirement.
        setValue(state);
    }

    public void setGranted() {
        updateStatus(GRANTED, grantedMessageRes);
    }

}
