/*
 * Builds the home screen against a freshly started stub backend, with a member, account key and
 * installation configuration already set in the shared app data. It presses back, confirms the
 * logout dialog and checks three things: the account key is cleared, the splash screen starts on a
 * cleared task, and home finishes. The backend and the activity controller are kept as fields so
 * teardown can destroy the screen and stop the backend after the test.
 */
package com.taldavo.android.member.activity.menudrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.restws.RestWork;
import com.taldavo.android.member.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * Job 3: back on the home screen offers to log out; yes clears the account and starts over at the
 * splash screen with nothing behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MenuDrawerLogoutTest {

    private StubBackend backend;
    private ActivityController<ConsumerHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
        // The backend's own base URL is written to shared preferences under online_care_base_url,
        // instead of a fixed address.
        Utils.writeSharedPreferenceString(RuntimeEnvironment.getApplication(), "online_care_base_url", backend.baseUrl());
        MemberAppData appData = MemberAppData.getInstance();
        appData.setDeviceId("");
        // A non-null account key is set so the test can see it become null after logout.
        appData.setAccountKey("acct-member-1");
        appData.setInstallationConfiguration(new InstallationConfiguration());
        appData.setMemberInfo(new Gson().fromJson("{\"firstName\":\"Alex\",\"lastName\":\"Morgan\"}", Member.class));
        RestWork.clear();
    }

    @After
    public void tearDown() {
        // the finished home screen is closed, so its polling timer stops
        home.pause().stop().destroy();
        backend.stop();
        // Shared app state is reset after the backend stops, so the member set here does not carry
        // into other tests.
        AppDriver.resetAppState();
    }

    @Test
    public void backOnHomeAsksThenLogsOut() {
        // The controller is kept in the field so tearDown can take the same instance through
        // pause, stop and destroy.
        this.home = Robolectric.buildActivity(ConsumerHomeActivity.class).setup();
        ConsumerHomeActivity home = this.home.get();
        // Any intent the home screen started while launching is taken off the queue, so the later
        // getNextStartedActivity returns the one that logout starts.
        shadowOf(home).getNextStartedActivity();

        home.onBackPressed();
        // Idling lets the dialog fragment that back opened be committed before it is looked up by
        // its logoutDialog tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("logoutDialog");
        dialog.getDialog().findViewById(R.id.button1).performClick();
        // A second idle lets the work queued by the confirm click run before the account and
        // intent checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(MemberAppData.getInstance().getAccountKey());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Masking the flags checks FLAG_ACTIVITY_CLEAR_TASK whatever other flags the intent also
        // carries.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }
}
