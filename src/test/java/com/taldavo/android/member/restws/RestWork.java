package com.taldavo.android.member.restws;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of the job scheduler that keeps the work the REST client enqueues, so a test can run
 * it (against the stand-in backend) and deliver the results on the main looper, as the device would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RestWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Intent> PENDING = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        PENDING.add(work.getIntent());
        return JobScheduler.RESULT_SUCCESS;
    }

    /**
     * Runs the queued requests, and those their results queue in turn, until none is left.
     */
    public static void runAll() {
        shadowOf(Looper.getMainLooper()).idle();
        RestClientService service = Robolectric.buildService(RestClientService.class).create().get();
        while (!PENDING.isEmpty()) {
            service.onHandleWork(PENDING.remove(0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void clear() {
        PENDING.clear();
    }
}
