package com.taldavo.sdk.internal.visit.state;

/**
 * Whether the console waits for the video, showing its connection view over it.
 */
public class MediaState {
    private boolean waiting;

    public MediaState setWaiting(boolean waiting) {
        this.waiting = waiting;
        return this;
    }

    public boolean isConnectionViewVisible() {
        return waiting;
    }
}
