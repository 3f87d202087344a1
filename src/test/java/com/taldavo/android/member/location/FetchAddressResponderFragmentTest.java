/*
 * Runs FetchAddressResponderFragment against Robolectric's location manager and a shadowed
 * Geocoder. It checks what lands in MemberAppData and how often the host hears that the fetch is
 * done. With a last known GPS fix, the fragment records the location and sends a request; the test
 * then runs FetchAddressIntentService itself with the fragment's receiver and location, and the
 * geocoded address reaches MemberAppData. With no fix, the fragment is complete right after
 * attaching and stores no address. In both tests the host's callback counter ends at one.
 */
package com.taldavo.android.member.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.entities.MemberAppData;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FetchAddressResponderFragmentTest.FixedGeocoder.class)
public class FetchAddressResponderFragmentTest {

    /** A geocoder that knows one address for every place. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so a test can set the answer before the service runs; it starts empty, so a
         * lookup with no prepared address finds nothing.
         */
        public static List<Address> addresses = Collections.emptyList();

        /**
         * Ignores the coordinates and the result limit and returns the prepared list as is.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    public static class HostActivity extends FragmentActivity implements FetchAddressResponderFragment.FetchAddressListener {
        /**
         * Counts onFetchAddressDone calls so a test can assert that the callback came exactly
         * once.
         */
        int done;

        @Override
        public void onFetchAddressDone() {
            done++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted in setUp so the permission is in place before either test attaches the fragment.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The address lives in a singleton shared by all tests, so it is cleared to keep one
        // test's result from satisfying another's assertions.
        MemberAppData.getInstance().setGeoLocationAddress(null);
    }

    private FetchAddressResponderFragment attach(HostActivity activity) {
        FetchAddressResponderFragment fragment = new FetchAddressResponderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "fetchAddress").commitNow();
        // Work the fragment posts while attaching runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void deviceLocationBecomesTheMembersAddress() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.9);
        here.setLongitude(-77.03);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enabling the provider and setting its last known location gives the fragment a fix at
        // 38.9, -77.03 to pick up.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setLocality("Washington");
        address.setAdminArea("DC");
        // Whatever coordinates it is asked about, the shadowed geocoder now answers with this
        // Washington, DC address.
        FixedGeocoder.addresses = Collections.singletonList(address);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FetchAddressResponderFragment fragment = attach(activity);
        assertEquals(38.9, fragment.mLastLocation.getLatitude(), 1e-9);
        assertTrue(fragment.isRequestSent());

        // the geocoding work the fragment enqueued, as the job scheduler would run it
        Intent work = new Intent()
                .putExtra(FetchAddressIntentService.RECEIVER, fragment.resultReceiver)
                .putExtra(FetchAddressIntentService.LOCATION_DATA_EXTRA, fragment.mLastLocation);
        // Calling onHandleWork on a freshly created service does the lookup synchronously here;
        // the result goes back through the fragment's ResultReceiver, which is why the looper is
        // idled next.
        Robolectric.buildService(FetchAddressIntentService.class).create().get().onHandleWork(work);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Washington", MemberAppData.getInstance().getGeoLocationAddress().getLocality());
        assertEquals(1, activity.done);
    }

    @Test
    public void noKnownLocationEndsWithoutAddress() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FetchAddressResponderFragment fragment = attach(activity);

        // No last known location was set in this test, so the fragment has no fix and is already
        // complete after attaching.
        assertNull(fragment.mLastLocation);
        assertTrue(fragment.isRequestComplete());
        assertNull(MemberAppData.getInstance().getGeoLocationAddress());
        assertEquals(1, activity.done);
    }
}
