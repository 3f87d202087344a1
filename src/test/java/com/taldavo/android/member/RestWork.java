package com.taldavo.android.member;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taldavo.android.member.restws.RestClientService;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/**
 * Runs the REST work that the app has given the job scheduler (kept by {@link AppDriver.WorkScheduler},
 * which tests using this add to their shadows) against the stand-in backend, and delivers the results
 * on the main looper, as the device would.
 */
public final class RestWork {

    private RestWork() {
    }

    /** Runs the queued requests, and those their results queue in turn, until none is left. */
    public static void runAll() {
        shadowOf(Looper.getMainLooper()).idle();
        RestClientService service = Robolectric.buildService(RestClientService.class).create().get();
        Intent work;
        while ((work = next()) != null) {
            try {
                Method handle = RestClientService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many requests are waiting to be run. */
    public static int pending() {
        synchronized (AppDriver.WorkScheduler.WORK) {
            return AppDriver.WorkScheduler.WORK.size();
        }
    }

    public static void clear() {
        synchronized (AppDriver.WorkScheduler.WORK) {
            AppDriver.WorkScheduler.WORK.clear();
        }
    }

    private static Intent next() {
        synchronized (AppDriver.WorkScheduler.WORK) {
            return AppDriver.WorkScheduler.WORK.poll();
        }
    }
}
