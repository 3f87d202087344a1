package com.taldavo.sdk.internal.visitconsole.visit;

import com.taldavo.sdk.internal.util.Logger;

/**
 * State variables for the visit polling loop
 */
public class VisitPollState {
    private static final String TAG = "com.taldavo.sdk.internal.visitconsole.visit.a";

    // whether we should be polling at all
    private boolean pollingEnabled = true;
    // the number of consecutive failures
    private int pollFailureCount = 0;
    // whether it's time to shut down the poller
    private boolean pollStopped = false;
    // whether the visit poller has been cancelled
    private boolean pollCancelled = false;
    // cached updated timestamp
    private long pollTimestamp;

    /**
     * @return whether polling is enabled
     */
    public boolean isPollingEnabled() {
        return pollingEnabled;
    }

    /**
     * @return the last cached updated timestamp
     */
    public long getPollTimestamp() {
        return pollTimestamp;
    }

    /**
     * @return the current poll failure count
     */
    public int getPollFailureCount() {
        return pollFailureCount;
    }

    /**
     * @return whether the polling has been stopped
     */
    public boolean isPollStopped() {
        return pollStopped;
    }

    /**
     * @return whether the polling has been cancelled
     */
    public boolean isPollCancelled() {
        return pollCancelled;
    }

    /**
     * Reset the poll failure count.
     */
    public void resetPollFailureCount() {
        pollFailureCount = 0;
    }

    /**
     * Mark that the polling has been stopped.
     */
    public void markPollStopped() {
        pollStopped = true;
    }

    /**
     * Mark that the polling has been cancelled.
     */
    public void markPollCancelled() {
        pollCancelled = true;
    }

    /**
     * Set whether polling is enabled.
     *
     * @param polling true if we should enable polling.
     */
    public void setPollingEnabled(final boolean polling) {
        pollingEnabled = polling;
    }

    /**
     * Increment the failure count.
     *
     * @param maxFailures the current count of allowed failures.
     */
    public void recordPollFailure(final int maxFailures) {
        pollFailureCount += 1;
        Logger.debug("VISIT", TAG, "incremented poll failure count to " + pollFailureCount + " of " + maxFailures);
    }

    /**
     * Set the new latest timestamp.
     *
     * @param timestamp the new value
     */
    public void setPollTimestamp(final long timestamp) {
        pollTimestamp = timestamp;
    }
}
