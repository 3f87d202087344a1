package com.taldavo.android.member.activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.sdk.internal.util.AuthTokenStore;

import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.StubBackend;

/**
 * Test support for the screens, on {@link AppDriver}: the app as the splash screen leaves it
 * (installation configuration, device id), the seeded member logged in as the login screen
 * leaves it, and calls to the stand-in backend as other screens would have made them.
 * Test classes add {@code @Config(shadows = AppDriver.WorkScheduler.class)}.
 */
public final class ScreenTestSupport {

    public final AppDriver driver;
    public final StubBackend backend;

    public ScreenTestSupport() throws Exception {
        driver = AppDriver.start();
        backend = driver.backend;
        final String config = get("/restws/anon/entities/installationConfig", Credentials.basic("anonymous", "anonymous-password"));
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson(config, InstallationConfiguration.class));
        // screens opened without a device id close themselves
        MemberAppData.getInstance().setDeviceId("test-device");
        // a fresh app session: not timed out in the background, no login asked by an earlier screen
        BaseApplicationFragmentActivity.appInBackground = false;
        BaseApplicationFragmentActivity.timestamp = 0;
        BaseApplicationFragmentActivity.isReauthenticationRequired = false;
        // no SDK token kept from an earlier backend on this host
        AuthTokenStore.getInstance().clearAll();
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

    /** Runs the app's REST requests as they are sent until the condition holds; fails on timeout. */
    public boolean runRequestsUntil(final BooleanSupplier condition) throws Exception {
        driver.runUntil(condition);
        return true;
    }

    public void stop() {
        driver.stop();
        MemberAppData.getInstance().clearAccount();
    }
}
