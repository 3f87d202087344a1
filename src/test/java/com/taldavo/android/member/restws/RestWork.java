package com.taldavo.android.member.restws;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.util.Utils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.backend.StubBackend;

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

    /** For a {@code @Rule} field: {@link Backend} with the given device id. */
    public static Backend backend(String deviceId) {
        try {
            return new Backend(deviceId);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The stand-in backend that the app's setting points at, and the app's data as a fresh install has it: no
     * account, the given device id, an empty installation configuration and no REST work queued. Stopped after the test.
     */
    public static final class Backend extends ExternalResource {
        private final StubBackend server;

        private Backend(String deviceId) throws IOException {
            AppDriver.resetAppState();
            server = StubBackend.start(0);
            Utils.writeSharedPreferenceString(RuntimeEnvironment.getApplication(), "online_care_base_url", server.baseUrl());
            MemberAppData appData = MemberAppData.getInstance();
            appData.clearAccount();
            appData.setDeviceId(deviceId);
            appData.setInstallationConfiguration(new InstallationConfiguration());
            clear();
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
