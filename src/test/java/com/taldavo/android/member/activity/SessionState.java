package com.taldavo.android.member.activity;

/**
 * The session flags that the activities keep in statics for the whole process. A test that starts a
 * signed-in screen directly (not through the splash screen, which clears them) puts them back after it.
 */
public final class SessionState {

    private SessionState() {
    }

    public static void reset() {
        BaseApplicationFragmentActivity.isReauthenticationRequired = false;
        BaseApplicationFragmentActivity.isTimeoutReached = false;
        BaseApplicationFragmentActivity.appInBackground = false;
        BaseApplicationFragmentActivity.timestamp = 0;
    }
}
