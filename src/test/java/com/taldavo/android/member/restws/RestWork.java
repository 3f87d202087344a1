package com.taldavo.android.member.restws;

import static org.robolectric.Shadows.shadowOf;

<<<<<<< HEAD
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

=======
import android.os.Looper;

import com.taldavo.android.member.AppDriver;

/**
 * Runs the work that the REST client enqueued (kept by {@link AppDriver.WorkScheduler}, which tests
 * name in their config) against the stand-in backend and delivers the results on the main looper.
 */
public final class RestWork {
>>>>>>> main
    private RestWork() {
    }

    /**
     * Runs the queued requests, and those their results queue in turn, until none is left.
     */
    public static void runAll() {
        shadowOf(Looper.getMainLooper()).idle();
<<<<<<< HEAD
        RestClientService service = Robolectric.buildService(RestClientService.class).create().get();
        Intent work;
        while ((work = AppDriver.nextWork()) != null) {
            service.onHandleWork(work);
            shadowOf(Looper.getMainLooper()).idle();
=======
        try {
            while (AppDriver.runWork()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
>>>>>>> main
        }
    }

    public static void clear() {
<<<<<<< HEAD
        while (AppDriver.nextWork() != null) {
            // dropped
        }
=======
        AppDriver.clearWork();
>>>>>>> main
    }
}
