package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.restws.RestWork;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 8: two-factor set-up after a login. The phone number goes to the server's set-up link and
 * the member is asked for the code that was sent, which lets the login go on. Job 11: the set-up screen
 * after enrolling links the terms of use, read from the server's anonymous legal notice link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TwoFactorAuthenticationActivityTest {

    @Rule
    public final RestWork.Backend backend = RestWork.backend("");

    @Test
    public void phoneNumberSetUpAsksForTheCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        RestWork.runAll();
        assertEquals(AfterLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        String setupUrl = backend.baseUrl() + "/restws/sdk/twoFactorAuthSetup";
        AuthInfo authInfo = new Gson().fromJson("{\"accountKey\":\"acct-member-1\",\"twoFactorAuthentication\":"
                + "{\"requiredAction\":\"SETUP\",\"configuration\":\"required\",\"links\":[{\"name\":\"twoFactorAuthSetup\",\"url\":\""
                + setupUrl + "\"}]}}", AuthInfo.class);
        TwoFactorAuthenticationActivity activity = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class,
                TwoFactorAuthenticationActivity.makeIntent(RuntimeEnvironment.getApplication(), authInfo, "8005550100", false))
                .setup().get();

        ((FloatingLabelTextInput) activity.findViewById(R.id.two_auth_phone_number)).setText("6175550123");
        ((Button) activity.findViewById(R.id.send_code_button)).performClick();
        RestWork.runAll();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoFactorAuthenticationValidationActivity.class.getName(), next.getComponent().getClassName());

        // the code sent goes to the validation link of the authentication that came back
        TwoFactorAuthenticationValidationActivity validation = Robolectric.buildActivity(
                TwoFactorAuthenticationValidationActivity.class, next).setup().get();
        int[] digits = {R.id.code_digit1, R.id.code_digit2, R.id.code_digit3, R.id.code_digit4, R.id.code_digit5, R.id.code_digit6};
        for (int i = 0; i < digits.length; i++) {
            ((EditText) validation.findViewById(digits[i])).setText(String.valueOf(i + 1));
        }
        validation.findViewById(R.id.verify_code_button).performClick();
        RestWork.runAll();
        assertEquals(AfterLoginActivity.class.getName(), shadowOf(validation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsOfUseLinkShowsTheServersTerms() {
        TwoFactorAuthentication twoFactor = new Gson().fromJson("{\"requiredAction\":\"SETUP\",\"configuration\":\"required\"}",
                TwoFactorAuthentication.class);
        String legalNotices = backend.baseUrl() + "/restws/anon/entities/legalNotice/";
        TwoFactorAuthenticationActivity activity = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class,
                TwoFactorAuthenticationActivity.makeIntent(RuntimeEnvironment.getApplication(), twoFactor, "8005550100", false,
                        legalNotices, true))
                .setup().get();

        activity.findViewById(R.id.terms_of_use).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberLegalEntityActivity.class.getName(), next.getComponent().getClassName());

        MemberLegalEntityActivity legal = Robolectric.buildActivity(MemberLegalEntityActivity.class, next).setup().get();
        RestWork.runAll();

        assertEquals("Terms of Use", legal.getTitle().toString());
        WebView content = legal.findViewById(R.id.disclaimer_content);
        assertTrue(shadowOf(content).getLastLoadData().data.contains("Terms of use of this local service."));
    }
}
