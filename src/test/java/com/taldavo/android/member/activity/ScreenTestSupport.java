package com.taldavo.android.member.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.StubBackend;

/**
 * Test support for the screens: a stand-in backend the app points at, the seeded member logged in
 * as the login screen leaves it, and the app's pending REST requests run until a condition holds.
 */
public final class ScreenTestSupport {

    /**
     * Keeps the work that RestClientService (a JobIntentService) is given, for the test to run.
     * Test classes name it in {@code @Config(shadows = ...)}.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class CapturingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> WORK = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(final JobInfo job, final JobWorkItem work) {
            synchronized (WORK) {
                WORK.add(work.getIntent());
            }
            return super.enqueue(job, work);
        }
    }

    public final StubBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    public ScreenTestSupport() throws Exception {
        backend = StubBackend.start(0);
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("online_care_base_url", backend.baseUrl()).commit();
        final String config = get("/restws/anon/entities/installationConfig", Credentials.basic("anonymous", "anonymous-password"));
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson(config, InstallationConfiguration.class));
        // as the splash screen leaves it: screens opened without a device id close themselves
        MemberAppData.getInstance().setDeviceId("test-device");
    }

    /** Logs the seeded member in on the backend and keeps the session as the app does after login. */
    public Member logIn() throws Exception {
        final Request request = new Request.Builder().url(backend.baseUrl() + "/restws/anon/entities/auth")
                .header("Authorization", Credentials.basic("anonymous", "anonymous-password"))
                .post(new FormBody.Builder().add("username", "member@example.com").add("password", "Password1!")
                        .add("deviceToken", "test-device").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            final JsonObject auth = new Gson().fromJson(response.body().string(), JsonObject.class);
            final MemberAppData appData = MemberAppData.getInstance();
            appData.setAccountKey(auth.get("accountKey").getAsString());
            appData.setDeviceToken(auth.get("deviceToken").getAsString());
            final Member member = new Gson().fromJson(auth.get("member"), Member.class);
            appData.setMemberInfo(member);
            return member;
        }
    }

    /** A GET to the backend as the test itself, to check what the app did there. */
    public String get(final String path, final String authorization) throws Exception {
        final Request request = new Request.Builder().url(backend.baseUrl() + path).header("Authorization", authorization).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A form POST to the backend as the logged-in member, as another screen of the app would have made it. */
    public String post(final String path, final String... nameValues) throws Exception {
        final FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        final Request request = new Request.Builder().url(backend.baseUrl() + path).header("Authorization", memberAuthorization())
                .post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    public String memberAuthorization() {
        final MemberAppData appData = MemberAppData.getInstance();
        return Credentials.basic(appData.getAccountKey(), appData.getDeviceToken());
    }

    /** Runs the app's REST requests as they are sent, until the condition holds (or five seconds pass). */
    public boolean runRequestsUntil(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            runQueuedWork();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static void runQueuedWork() {
        final List<Intent> work;
        synchronized (CapturingJobScheduler.WORK) {
            work = new ArrayList<>(CapturingJobScheduler.WORK);
            CapturingJobScheduler.WORK.clear();
        }
        for (final Intent intent : work) {
            try {
                final RestClientService service = Robolectric.buildService(RestClientService.class).create().get();
                final Method onHandleWork = RestClientService.class.getDeclaredMethod("onHandleWork", Intent.class);
                onHandleWork.setAccessible(true);
                onHandleWork.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        backend.stop();
        MemberAppData.getInstance().clearAccount();
    }
}
