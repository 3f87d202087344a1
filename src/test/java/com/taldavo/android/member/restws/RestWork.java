package com.taldavo.android.member.restws;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taldavo.android.member.AppDriver;

import org.robolectric.Robolectric;

/**
 * Runs the work the REST client enqueues (kept by {@link AppDriver.WorkScheduler}, the one job
 * scheduler shadow of the tests) against the stand-in backend, and delivers the results on the main
 * looper, as the device would.
 */
public final class RestWork {

    private RestWork() {
    }

    /**
     * Runs the queued requests, and those their results queue in turn, until none is left.
     */
    public static void runAll() {
        shadowOf(Looper.getMainLooper()).idle();
        RestClientService service = Robolectric.buildService(RestClientService.class).create().get();
        Intent work;
        while ((work = AppDriver.nextWork()) != null) {
            service.onHandleWork(work);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void clear() {
        while (AppDriver.nextWork() != null) {
            // dropped
        }
    }
}
