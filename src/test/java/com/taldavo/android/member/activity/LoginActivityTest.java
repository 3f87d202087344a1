package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.restws.RestWork;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * Job 5: log in with email and password against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LoginActivityTest {

    private StubBackend backend;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppDriver.resetAppState();
        backend = StubBackend.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Utils.writeSharedPreferenceString(context, "online_care_base_url", backend.baseUrl());
        MemberAppData appData = MemberAppData.getInstance();
        appData.clearAccount();
        appData.setDeviceId("");
        appData.setInstallationConfiguration(new InstallationConfiguration());
        RestWork.clear();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void logIn(String email, String password) {
        ((FloatingLabelTextInput) activity.findViewById(R.id.login_username_input)).setText(email);
        ((FloatingLabelTextInput) activity.findViewById(R.id.login_password_input)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        RestWork.runAll();
    }

    private String error(int fieldId) {
        return ((TextView) activity.findViewById(fieldId).findViewById(R.id.underneath_hint_text_view)).getText().toString();
    }

    @Test
    public void loginLoadsTheAccountAndGoesOnAfterLogin() {
        logIn("member@example.com", "Password1!");

        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());
        assertNotNull(MemberAppData.getInstance().getMemberInfo());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndSendNothing() {
        logIn("", "");

        assertEquals(activity.getString(R.string.login_username_required), error(R.id.login_username_input));
        assertEquals(activity.getString(R.string.login_password_required), error(R.id.login_password_input));
        assertNull(MemberAppData.getInstance().getAccountKey());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        logIn("member@example.com", "wrong");

        assertEquals(activity.getString(R.string.login_invalid_credentials), error(R.id.login_password_input));
        assertNull(MemberAppData.getInstance().getAccountKey());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
