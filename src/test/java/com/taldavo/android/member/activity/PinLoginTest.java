package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7 from the start: on a paired device the launch asks for the PIN, and the seeded member's PIN
 * loads the account and goes on to the home screen; on a device it was not set up on it logs no one in
 * (a refused PIN: EnterPasscodeActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class PinLoginTest {
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started();

    @Test
    public void pairedDeviceLogsInWithThePinAndReachesHome() throws Exception {
        // an earlier login on this device left its token with the server; the device was paired since
        support.logIn();
        MemberAppData.getInstance().clearAccount();
        // the PIN on another device, which is paired with no account: the app forgets the device and asks for the login
        pairedAs("other-device");
        support.driver.launch();
        ((EditText) support.driver.next(EnterPasscodeActivity.class).findViewById(R.id.passcode)).setText("123456");
        // through the splash screen to a login that stays open
        assertFalse(support.driver.toLogin().isFinishing());
        // with the PIN forgotten, its link leads to the login
        pairedAs("paired-device-1");
        support.driver.launch();
        Taps.tap(support.driver.next(EnterPasscodeActivity.class).getWindow().getDecorView(), "Forgot your PIN?");
        assertFalse(support.driver.toLogin().isFinishing());

        pairedAs("paired-device-1");
        support.driver.launch();
        EnterPasscodeActivity passcode = support.driver.next(EnterPasscodeActivity.class);
        ((EditText) passcode.findViewById(R.id.passcode)).setText("123456");

        assertTrue(support.driver.next() instanceof AfterLoginActivity);
        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());
        assertTrue(support.driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(support.driver.next() instanceof ConsumerHomeActivity);
    }

    private void pairedAs(String deviceId) {
        support.driver.app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("my_device_id", deviceId).putString("my_device_token", "test-device").commit();
    }
}
