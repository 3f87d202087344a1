/*
 * Follows a login whose account has updated terms of use. The setup logs in, and openTerms builds
 * the terms screen from the intent the login started, with the login set as its caller. After the
 * member accepts, the terms screen finishes and the test hands its result to the login by hand.
 * The app then goes through the after-login and appointment-check screens to home. Declining
 * returns to the splash screen with no account key. One test recreates the login first, so the
 * result must still work on the new instance.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.MemberTermsOfUseActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 10 from the login: a member whose terms of use were updated reads them, accepts them and goes on
 * home; declining them logs the member out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class UpdatedTermsOfUseTest {

    @Rule
    public final AppDriver driver = AppDriver.started();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        login = driver.launchToLogin();
        // The login is only submitted here; openTerms runs the driver until the terms screen's
        // intent is started.
        ScreenTestSupport.enterLogin(login, "terms@example.com", "Password1!");
    }

    /** The terms screen as the login starts it, for a result. */
    private UpdatedTermsOfUseActivity openTerms() throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll's value is stored.
        // Polling stops at the first started activity, which is expected to be the terms screen.
        driver.runUntil(() -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        ActivityController<UpdatedTermsOfUseActivity> controller = Robolectric.buildActivity(UpdatedTermsOfUseActivity.class, started[0]);
        // The login is set as the caller before setup, as for a start for result, so the terms
        // screen has a caller for the result it sets.
        shadowOf(controller.get()).setCallingActivity(login.getComponentName());
        return controller.setup().get();
    }

    @Test
    public void acceptingTheUpdatedTermsGoesOnHome() throws Exception {
        UpdatedTermsOfUseActivity terms = openTerms();
        terms.findViewById(R.id.btn_view).performClick();
        MemberTermsOfUseActivity text = driver.next(MemberTermsOfUseActivity.class);
        // The terms text reaches the WebView later than the click, so the test waits for load data
        // before reading its content.
        driver.runUntil(() -> shadowOf((WebView) text.findViewById(R.id.disclaimer_content)).getLastLoadData() != null);
        assertTrue(shadowOf((WebView) text.findViewById(R.id.disclaimer_content)).getLastLoadData().data
                .contains("Terms of use of this local service."));

        Taps.tap(terms.getWindow().getDecorView(), "Accept");
        driver.runUntil(terms::isFinishing);
        // Robolectric does not pass results between activities by itself, so the terms screen's
        // result code and intent are handed to the login here; this delivery is what moves the
        // login on.
        shadowOf(login).receiveResult(terms.getIntent(), shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        assertTrue(driver.next() instanceof AfterLoginActivity);
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
    }

    @Test
    public void acceptingTheUpdatedTermsAfterTheLoginIsRecreatedGoesOnHome() throws Exception {
        UpdatedTermsOfUseActivity terms = openTerms();
        // the login behind the terms screen is recreated (a rotation) before the terms are accepted
        login = (LoginActivity) driver.controller().recreate().get();
        Taps.tap(terms.getWindow().getDecorView(), "Accept");
        driver.runUntil(terms::isFinishing);
        // The result goes to the recreated instance, so the login must go on even though the
        // instance that started the terms screen is gone.
        shadowOf(login).receiveResult(terms.getIntent(), shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        assertTrue(driver.next() instanceof AfterLoginActivity);
    }

    @Test
    public void decliningTheUpdatedTermsLogsOut() throws Exception {
        UpdatedTermsOfUseActivity terms = openTerms();
        terms.findViewById(R.id.link_noThanks).performClick();
        assertTrue(driver.next() instanceof SplashActivity);
        // A null account key shows that declining cleared the stored account as well as changing
        // the screen.
        assertNull(MemberAppData.getInstance().getAccountKey());
    }
}
