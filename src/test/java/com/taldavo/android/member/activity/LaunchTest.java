package com.taldavo.android.member.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.StartAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher intent, sent as Android sends it, starts the app and brings up the splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LaunchTest {
    @Rule
    public final AppDriver driver = AppDriver.started();

    @Test
    public void launcherIntentCreatesApplicationAndShowsSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(driver.launch() instanceof StartActivity);
        Activity splash = driver.next();
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(R.id.splash_logo_background));
    }

    @Test
    public void unreachableServerShowsNetworkFailure() throws Exception {
        driver.backend.stop();
        driver.launch();
        Activity splash = driver.next();
        String message = splash.getString(R.string.error_network_failure);
        driver.runUntil(() -> driver.visibleTexts().contains(message));
    }

    /**
     * An appointment's email link: the splash signs its member in by this device's token from an earlier login and
     * opens the appointment. (Started as the app restarts its splash, past its delay: from the launcher the splash
     * goes on in the SDK's callback, which Robolectric runs off the main thread.)
     */
    @Test
    public void anAppointmentsLinkOpensItForTheMemberOfThisDevice() throws Exception {
        ScreenTestSupport.enterLogin(driver.launchToLogin(), "member@example.com", "Password1!");
        driver.next(ConsumerHomeActivity.class);
        Request appointments = new Request.Builder().url(driver.backend.baseUrl() + "/restws/mem/entities/appointments/")
                .header("Authorization", Credentials.basic("acct-member-1", MemberAppData.getInstance().getDeviceToken())).build();
        String id;
        try (Response response = new OkHttpClient().newCall(appointments).execute()) {
            id = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("appointments").get(0)
                    .getAsJsonObject().getAsJsonObject("engagementId").get("encryptedId").getAsString();
        }
        driver.startActivity(SplashActivity.makeIntent(driver.app, true).setData(Uri.parse("https://member.example.com/app?engagementId=" + id)));
        driver.next(StartAppointmentActivity.class);
        driver.next(StartVisitActivity.class);
    }
}
