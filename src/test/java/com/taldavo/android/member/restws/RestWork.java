package com.taldavo.android.member.restws;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldavo.android.member.AppDriver;

/**
 * Runs the work that the REST client enqueued (kept by {@link AppDriver.WorkScheduler}, which tests
 * name in their config) against the stand-in backend and delivers the results on the main looper.
 */
public final class RestWork {
    private RestWork() {
    }

    /**
     * Runs the queued requests, and those their results queue in turn, until none is left.
     */
    public static void runAll() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            while (AppDriver.runWork()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void clear() {
        AppDriver.clearWork();
    }
}
