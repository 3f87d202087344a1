/*
 * Small static helpers whose only shared state is the cached accessibility manager. The visit date
 * logic falls back through several timestamps and never returns null for a non-null report.
 */
package com.taldavo.sdk.internal.util;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.entity.visit.VisitSchedule;

import java.util.Date;
import java.util.concurrent.Executor;

public class DeviceUtils {
    /**
     * Cached from the first Context passed in; later calls reuse it whatever context they pass.
     */
    private static AccessibilityManager accessibilityManager;

    // returns TRUE if system properties indicate a Robolectric test environment
    public static boolean isRobolectric() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    /**
     * return the date and time associated with this visit.
     */
    public static Date getVisitDate(@NonNull VisitReport visitSummary) {
        Date visitDate = null;

        if (visitSummary == null)
            return null;

        long rawDate = visitSummary.getRawDate();
        VisitSchedule schedule = visitSummary.getSchedule();

        // -1 means no raw date. The schedule is then consulted, preferring actual start, then
        // waiting-room entry, then scheduled start, and using the current time when all three are
        // null.
        if (rawDate != -1)
            visitDate = new Date(rawDate);
        else if (schedule != null) {
            Long scheduledStart = schedule.getScheduledStartTime();
            Long actualStart = schedule.getActualStartTime();
            Long waitingRoom = schedule.getWaitingRoomEntryTime();

            long sortingDate = System.currentTimeMillis();

            if (actualStart != null)
                sortingDate = actualStart;
            else if (waitingRoom != null)
                sortingDate = waitingRoom;
            else if (scheduledStart != null)
                sortingDate = scheduledStart;

            visitDate = new Date(sortingDate);
        }

        // When rawDate is -1 and there is no schedule, the current time is returned instead of
        // null.
        return visitDate != null ? visitDate : new Date();
    }

    /**
     * Executor that runs each command directly on the calling thread.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public static final class DirectExecutor implements Executor {
        @Override
        public void execute(@NonNull Runnable command) {
            // Runs synchronously on the caller's thread, so Executor-based work under test
            // completes before execute returns.
            command.run();
        }
    }

    /**
     * Check to see if the accessibility screen reader is enabled
     *
     * @return true if enabled, false otherwise
     */
    public static boolean isScreenReaderEnabled(Context ctx) {
        if (accessibilityManager == null)
            accessibilityManager = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);

        return accessibilityManager.isTouchExplorationEnabled();
    }
}
