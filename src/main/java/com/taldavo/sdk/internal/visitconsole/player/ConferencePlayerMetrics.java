/*
 * Mutable record of one player session. It holds current connection flags for the user and for the
 * required participants, sticky flags that record whether each was ever connected, counts of
 * automatic and manual refreshes, the platform name and a failure reason. The setters for the
 * current flags also latch the matching ever flag.
 */
package com.taldavo.sdk.internal.visitconsole.player;

/**
 * Metrics collected by the conference player.
 */

public class ConferencePlayerMetrics {

    /**
     * Current-state flags; all start false until a setter runs.
     */
    private boolean mConferenceActive;
    private boolean mUserConnected;
    private boolean mRequiredParticipantsConnected;
    private String mVideoPlatform;

    private boolean mHasUserEverConnected;
    private boolean mHasRequiredParticipantsEverConnected;

    /**
     * Both counters start at 0 and only go up through the increment methods; no shown method
     * resets them.
     */
    private int mAutoRefreshCount = 0;
    private int mManualRefreshCount = 0;

    private String mFailureReason;

    public int getAutoRefreshCount() {
        return mAutoRefreshCount;
    }

    public String getFailureReason() {
        return mFailureReason;
    }

    public int getManualRefreshCount() {
        return mManualRefreshCount;
    }

    public String getVideoPlatform() {
        return mVideoPlatform;
    }

    public boolean hasRequiredParticipantsConnected() {
        return mRequiredParticipantsConnected;
    }

    public boolean hasRequiredParticipantsEverConnected() {
        return mHasRequiredParticipantsEverConnected;
    }

    public boolean hasUserEverConnected() {
        return mHasUserEverConnected;
    }

    public void incrementAutoRefreshCount() {
        ++mAutoRefreshCount;
    }

    public void incrementManualRefreshCount() {
        ++mManualRefreshCount;
    }

    public boolean isConferenceActive() {
        return mConferenceActive;
    }

    public boolean isUserConnected() {
        return mUserConnected;
    }

    public void setConferenceActive(boolean active) {
        mConferenceActive = active;
    }

    public void setFailureReason(String failureDescription) {
        mFailureReason = failureDescription;
    }

    public void setRequiredParticipantsConnected(boolean connected) {
        mRequiredParticipantsConnected = connected;
        // Latches: once true it stays true. For example, set(true) then set(false) leaves the
        // current flag false but the ever flag true.
        mHasRequiredParticipantsEverConnected = mHasRequiredParticipantsEverConnected || connected;
    }

    public void setUserConnected(boolean connected) {
        mUserConnected = connected;
        // Same latch as for required participants: a later false clears only the current flag,
        // never mHasUserEverConnected.
        mHasUserEverConnected = mHasUserEverConnected || connected;
    }

    public void setVideoPlatform(String videoPlatform) {
        mVideoPlatform = videoPlatform;
    }

}
