/*
 * Holds a countdown's display text, its visibility and a near-expiry flag. updateTimeRemaining
 * recomputes the text and the flag together from a millisecond count, while visibility is set
 * separately.
 */
package com.taldavo.sdk.internal.visit.result2;

import java.util.concurrent.TimeUnit;

public class TimerState {

    private String timeRemaining;

    private boolean visible;

    private boolean expiringSoon;

    /**
     * Five minutes, which is 300000 ms; tickMs is 1000 ms.
     */
    private static final long expiringThresholdMs = TimeUnit.MILLISECONDS.convert(5L, TimeUnit.MINUTES);
    public static final long tickMs = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS);

    public TimerState(boolean visible) {
        this.visible = visible;
    }

    public void updateTimeRemaining(long timeRemainingMs) {
        // Truncates to whole seconds, so 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h
        // and 2 min.
        long timeRemainingSeconds = timeRemainingMs / 1000;
        long totalMinutes = timeRemainingSeconds / 60;
        long remainingSeconds = timeRemainingSeconds % 60;
        long totalHours = totalMinutes / 60;
        long remainingMinutes = totalMinutes % 60;

        // Hours appear only when non-zero, and minutes are zero-padded only after hours: 3725000
        // ms gives "1:02:05", while 125000 ms gives "2:05".
        timeRemaining = (totalHours > 0 ? totalHours + ":" + String.format("%02d", remainingMinutes)
                : remainingMinutes) + ":" + (String.format("%02d", remainingSeconds));

        // The comparison is strict, so 125000 ms sets the flag true and exactly 300000 ms leaves
        // it false.
        expiringSoon = timeRemainingMs < expiringThresholdMs;
    }

    public boolean isExpiringSoon() {
        return expiringSoon;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimerData{");
        sb.append("timeRemaining='").append(timeRemaining).append('\'');
        sb.append(", visible=").append(visible);
        sb.append(", expiringSoon=").append(expiringSoon);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The time remaining formatted for display.
     *
     * @return the time remaining.
     */
    public String getTimeRemaining() {
        // Null until updateTimeRemaining has run once.
        return timeRemaining;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
