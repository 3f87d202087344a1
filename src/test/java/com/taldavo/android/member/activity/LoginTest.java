package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.location.FetchAddressResponderFragmentTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * Job 5 from the start: the login screen that the launch brings up logs the seeded member in and goes on
 * to the home screen (the login screen's own rules: LoginActivityTest); logged in away from home, the member
 * is offered to move their legal residence to where the device is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class LoginTest {
    @Rule
    public final AppDriver driver = AppDriver.started();

    @After
    public void tearDown() {
        FetchAddressResponderFragmentTest.FixedGeocoder.addresses = Collections.emptyList();
    }

    @Test
    public void seededMemberLogsInFromTheStartAndReachesHome() throws Exception {
        LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        assertTrue(driver.next() instanceof AfterLoginActivity);
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
    }

    @Test
    @Config(shadows = {AppDriver.WorkScheduler.class, FetchAddressResponderFragmentTest.FixedGeocoder.class})
    public void loggedInInAnotherStateTheMemberMovesTheirLegalResidenceThere() throws Exception {
        logInInNewYork();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertEquals("NY", MemberAppData.getInstance().getStateCode());
        assertEquals("NY", MemberAppData.getInstance().getMemberInfo().getState().getCode());
    }

    @Test
    @Config(shadows = {AppDriver.WorkScheduler.class, FetchAddressResponderFragmentTest.FixedGeocoder.class})
    public void theLegalResidenceMoveOfferedBeforeARotationMovesItThereAfter() throws Exception {
        String question = logInInNewYork();
        // the screen is rotated while the offer shows
        driver.controller().recreate();
        driver.runUntil(() -> driver.visibleTexts().contains(question));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertEquals("US", MemberAppData.getInstance().getCountryCode());
        assertEquals("NY", MemberAppData.getInstance().getStateCode());
    }

    /** Logs the member in with the device in New York and waits for the offer to move there; returns its question. */
    private String logInInNewYork() throws Exception {
        // the seeded member lives in Massachusetts; the device, which the app may locate, is in New York
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setAdminArea("New York");
        address.setCountryCode("US");
        FetchAddressResponderFragmentTest.FixedGeocoder.addresses = Collections.singletonList(address);
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        LoginActivity login = driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        AfterLoginActivity afterLogin = driver.next(AfterLoginActivity.class);
        String question = afterLogin.getString(R.string.current_location_changed, "New York");
        driver.runUntil(() -> driver.visibleTexts().contains(question));
        return question;
    }
}
