/*
 * Drives the two-factor sign-in screens end to end through the AppDriver rule, which runs the app
 * against its local backend and hands each newly started screen to the test through next(). The
 * set-up test logs in, checks the privacy link and the phone-number check, then reads the code the
 * backend texted and enters it after one that is sure to be wrong. The remember-device test logs
 * in twice, the second time after clearing the account, and expects the code step to be skipped.
 * The terms test opens the set-up screen directly with a hand-built request, and two helpers fill
 * the six code boxes and wait for the legal text to load.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8 from the start: a member whose service asks for two-factor sign-in logs in, sets up a phone (a number too
 * short is refused under its field), and is
 * asked for the code sent to it; a wrong code is refused, the one sent lets the login go on; a member who has it set
 * and remembers the device at sign-in is not asked for a code at the next login there. Job 11: the
 * set-up screen's privacy notice and (after enrolling) its terms of use are the server's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TwoFactorAuthenticationActivityTest {

    /**
     * Each test gets its own started driver, and reaches the backend, the app and the current
     * screen only through it.
     */
    @Rule
    public final AppDriver driver = AppDriver.started();

    @Test
    public void setUpFromTheLoginTakesOnlyTheCodeSentToThePhone() throws Exception {
        // The login used decides which backend member answers, and this one is sent to the phone
        // set-up screen, as the next line checks.
        LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "newphone@example.com", "Password1!");
        TwoFactorAuthenticationActivity setup = driver.next(TwoFactorAuthenticationActivity.class);
        assertTrue(driver.visibleTexts().contains("Enter your mobile phone number. When you log in, we will text a code to it."));

        // The privacy link sits inside the disclaimer block, so it is looked up within that view
        // and not across the whole screen.
        setup.findViewById(R.id.content_disclaimer_full_auth).findViewById(R.id.privacy_policy).performClick();
        MemberLegalEntityActivity notice = driver.next(MemberLegalEntityActivity.class);
        assertTrue(shownLegalText(notice).contains("How your information is used."));
        assertEquals("Notice of Privacy Practices", notice.getTitle().toString());

        // a number too short for a text message is refused under its field
        ((FloatingLabelTextInput) setup.findViewById(R.id.two_auth_phone_number)).setText("617555");
        // With six digits the send is refused on the spot: the hint appears under the field, and
        // nextOrNull(500) confirms that no screen opened within its wait.
        setup.findViewById(R.id.send_code_button).performClick();
        assertNotNull(Taps.find(setup.getWindow().getDecorView(), "A 10-digit US mobile number"));
        assertNull(driver.nextOrNull(500));

        ((FloatingLabelTextInput) setup.findViewById(R.id.two_auth_phone_number)).setText("6175550123");
        // A full ten-digit number passes and opens the validation screen; step() lets that screen
        // finish starting before its message, which shows only the last four digits, is read.
        setup.findViewById(R.id.send_code_button).performClick();
        TwoFactorAuthenticationValidationActivity validation = driver.next(TwoFactorAuthenticationValidationActivity.class);
        driver.step();
        assertTrue(driver.visibleTexts().contains("A verification code was sent to your phone ending in 0123."));
        // The backend's last text to this member holds the code, and stripping every non-digit
        // leaves just the code, which enterCode needs to be at least six characters long.
        String code = driver.backend.lastTextMessage("newphone@example.com").replaceAll("\\D", "");

        // A code that is surely wrong is the real one plus one, wrapped and zero-padded to six
        // digits: 123456 becomes 123457, and 999999 becomes 000000. The screen must stay open and
        // show the error.
        enterCode(validation, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        driver.runUntil(() -> driver.visibleTexts().contains("That code is not correct. Check it, or resend a new code."));
        assertFalse(validation.isFinishing());

        enterCode(validation, code);
        assertTrue(driver.next() instanceof AfterLoginActivity);
    }

    @Test
    public void aDeviceRememberedAtSignInIsNotAskedForTheCodeAgain() throws Exception {
        // This member already has a phone on file, so sign-in only offers to send a code, naming
        // the masked number and a support number.
        LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "twofactor@example.com", "Password1!");
        TwoFactorAuthenticationActivity signIn = driver.next(TwoFactorAuthenticationActivity.class);
        assertTrue(driver.visibleTexts().contains("We will text a code to your phone ending in 0142. If that number has changed, call\u00a08005550100."));
        Taps.tap(signIn.getWindow().getDecorView(), "Send code");
        TwoFactorAuthenticationValidationActivity validation = driver.next(TwoFactorAuthenticationValidationActivity.class);
        // The option is tapped before the code is entered, and the second login below depends on
        // it.
        Taps.tap(validation.getWindow().getDecorView(), "Remember device");
        enterCode(validation, driver.backend.lastTextMessage("twofactor@example.com").replaceAll("\\D", ""));
        assertTrue(driver.next() instanceof AfterLoginActivity);

        // logged out, the next login on this device goes on without a code
        MemberAppData.getInstance().clearAccount();
        // The test expects clearing the account to keep the remembered device. The login screen is
        // started directly here, not through the launch path, and the after-login screen must
        // follow without a code screen in between.
        LoginActivity again = (LoginActivity) driver.startActivity(new Intent(driver.app, LoginActivity.class));
        ScreenTestSupport.enterLogin(again, "twofactor@example.com", "Password1!");
        assertTrue(driver.next() instanceof AfterLoginActivity);
    }

    @Test
    public void termsOfUseLinkShowsTheServersTerms() throws Exception {
        // Gson builds the two-factor request that a login would otherwise supply, here a required
        // set-up.
        TwoFactorAuthentication twoFactor = new Gson().fromJson("{\"requiredAction\":\"SETUP\",\"configuration\":\"required\"}",
                TwoFactorAuthentication.class);
        // The notices address points at the local backend, so the terms shown must be the server's
        // text and not one built into the app.
        String legalNotices = driver.backend.baseUrl() + "/restws/anon/entities/legalNotice/";
        TwoFactorAuthenticationActivity activity = (TwoFactorAuthenticationActivity) driver.startActivity(
                TwoFactorAuthenticationActivity.makeIntent(driver.app, twoFactor, "8005550100", false, legalNotices, true));

        activity.findViewById(R.id.terms_of_use).performClick();
        MemberLegalEntityActivity legal = driver.next(MemberLegalEntityActivity.class);

        assertTrue(shownLegalText(legal).contains("Terms of use of this local service."));
        assertEquals("Terms of Use", legal.getTitle().toString());
    }

    /**
     * Puts one character into each of the six digit boxes in order, then presses verify. A code
     * shorter than six characters makes substring throw, and characters past the sixth are
     * ignored.
     */
    private void enterCode(TwoFactorAuthenticationValidationActivity validation, String code) {
        int[] digits = {R.id.code_digit1, R.id.code_digit2, R.id.code_digit3, R.id.code_digit4, R.id.code_digit5, R.id.code_digit6};
        for (int i = 0; i < digits.length; i++) {
            ((EditText) validation.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        validation.findViewById(R.id.verify_code_button).performClick();
    }

    private String shownLegalText(MemberLegalEntityActivity legal) throws Exception {
        // Waits until the legal screen has its content view and the WebView shadow has recorded a
        // loadData call; the string returned is the data passed to the WebView, not rendered text.
        driver.runUntil(() -> legal.findViewById(R.id.disclaimer_content) != null
                && shadowOf((WebView) legal.findViewById(R.id.disclaimer_content)).getLastLoadData() != null);
        return shadowOf((WebView) legal.findViewById(R.id.disclaimer_content)).getLastLoadData().data;
    }
}
