package com.taldavo.android.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.setup.TutorialActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.sdk.AWSDKAmWell;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.StubBackend;

/**
 * Runs the app under Robolectric as a device would, against the stand-in backend: the work that
 * the app enqueues through the JobScheduler (RestClientService, FetchAddressIntentService) is
 * done, the main looper is run, and the activities the app starts are created in turn. Tests that use it add
 * {@code @Config(shadows = AppDriver.WorkScheduler.class)}. As a {@code @Rule} field ({@link #started()}) it is
 * started for each test and stopped after it.
 */
public final class AppDriver extends ExternalResource {
    private static final long TIMEOUT_MS = 20000;

    /** Keeps the work items that JobIntentService enqueues, which Robolectric's scheduler drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Deque<Intent> WORK = new ArrayDeque<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (WORK) {
                WORK.add(new Intent(work.getIntent()).setComponent(job.getService()));
            }
            return super.enqueue(job, work);
        }

        /** The next work item kept, or null. */
        static Intent poll() {
            synchronized (WORK) {
                return WORK.poll();
            }
        }
    }

    public final StubBackend backend;
    public final Application app;
    public Activity current;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** How the user answers the app's permission requests. */
    public boolean grantPermissions;

    private AppDriver(StubBackend backend) throws Exception {
        this.backend = backend;
        this.app = RuntimeEnvironment.getApplication();
        // the home screen sets these for the rest of the process; a test starts as a fresh process does
        resetSessionFlags();
        AWSDKAmWell.clearAuthTokens();
        clearWork();
    }

    /** Starts the stand-in backend and points the app at it through its own setting. */
    public static AppDriver start() throws Exception {
        AppDriver driver = new AppDriver(StubBackend.start(Integer.getInteger("stub.port", 0)));
        driver.app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("online_care_base_url", driver.backend.baseUrl()).commit();
        return driver;
    }

    /** For a {@code @Rule} field: the app and the backend started, and stopped after the test. */
    public static AppDriver started() {
        try {
            return start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * Closes the activities it started (their timers and polls stop), stops the backend and drops the
     * app's in-memory data, as the end of its process would.
     */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) started.get(i).pause().stop().destroy();
        }
        backend.stop();
        resetAppState();
    }

    /** Drops the app's process-wide state (its data and session flags), which a new process starts without. */
    public static void resetAppState() {
        MemberAppData.invalidate();
        AWSDKAmWell.clearAuthTokens();
        resetSessionFlags();
    }

    private static void resetSessionFlags() {
        try {
            for (String name : new String[] {"timestamp", "appInBackground", "isReauthenticationRequired", "isTimeoutReached"}) {
                Field field = BaseApplicationFragmentActivity.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == long.class ? (Object) 0L : (Object) false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the launcher intent as Android does and returns the activity it starts. */
    public Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return startActivity(launch);
    }

    /** Launches the app and runs it until its login screen opens. */
    public LoginActivity launchToLogin() throws Exception {
        launch();
        return toLogin();
    }

    /** Runs the app until its login screen opens; a first start's welcome tutorial is passed by its "Log in". */
    public LoginActivity toLogin() throws Exception {
        Activity next;
        while (!((next = next()) instanceof LoginActivity)) {
            if (next instanceof TutorialActivity) next.findViewById(R.id.tutorial_login).performClick();
        }
        return (LoginActivity) next;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public Activity startActivity(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        return current;
    }

    /** Hands the result of a finished activity to the one that started it for the result, which resumes as on a device. */
    public void returnResult(Activity caller, Activity finished) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == caller) {
                c.pause();
                shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                c.resume();
                controller = c;
                current = caller;
            }
        }
    }

    /** The lifecycle of the current activity, to send it to the background and back. */
    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** Does the work queued so far, as its JobIntentService does on a device; true if there was any. */
    public static boolean runWork() throws Exception {
        boolean ran = false;
        Intent work;
        while ((work = WorkScheduler.poll()) != null) {
            // the JobIntentService that the work was enqueued for: RestClientService, FetchAddressIntentService
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(work.getComponent().getClassName());
            Service service = Robolectric.buildService(type).create().get();
            Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, work);
            ran = true;
        }
        return ran;
    }

    /** Drops the REST work queued so far. */
    public static void clearWork() {
        synchronized (WorkScheduler.WORK) {
            WorkScheduler.WORK.clear();
        }
        // JobIntentService keeps its enqueuers, with the scheduler of the test that made them, for the process
        try {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and the queued REST work once; true if anything ran. */
    public boolean step() throws Exception {
        boolean ran = runWork();
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).idle();
            ran = true;
        }
        return ran;
    }

    /** Runs the app until the condition holds, letting background threads and delayed tasks go on. */
    public void runUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out in " + current);
            if (!step()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }

    /** Runs the app until it starts an activity, creates it and returns it. */
    public Activity next() throws Exception {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = nextStarted()) != null);
        return startActivity(started[0]);
    }

    /** Runs the app for up to the given time; returns the activity it starts then, or null. */
    public Activity nextOrNull(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = nextStarted()) != null || System.currentTimeMillis() > end);
        return started[0] == null ? null : startActivity(started[0]);
    }

    /** The next activity intent the app has started; permission requests are answered on the way. */
    private Intent nextStarted() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            answerPermissions(intent);
        }
        return intent;
    }

    /** The system's permission dialog: pauses the activity, hands back the answer, resumes it. */
    private void answerPermissions(Intent request) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) shadowOf(app).grantPermissions(permissions);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        controller.pause();
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, answer);
        controller.resume();
    }

    /** Runs the app until it starts an activity of the given type, and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<T> type) throws Exception {
        Activity activity;
        do {
            activity = next();
        } while (!type.isInstance(activity));
        return (T) activity;
    }

    /** The texts that the current screen shows, and those of a dialog open over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
