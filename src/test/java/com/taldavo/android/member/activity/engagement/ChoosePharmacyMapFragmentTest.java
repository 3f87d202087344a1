package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.model.CameraPosition;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;

/**
 * The pharmacy map: the pharmacies the backend finds near the member show as markers, and a tap
 * on a marker selects its pharmacy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ChoosePharmacyMapFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.logIn();
        Address boston = new Address(Locale.US);
        boston.setLatitude(42.3601);
        boston.setLongitude(-71.0589);
        boston.setLocality("Boston");
        boston.setAdminArea("MA");
        MemberAppData.getInstance().setGeoLocationAddress(boston);
    }

    @After
    public void tearDown() {
        MemberAppData.getInstance().setGeoLocationAddress(null);
        support.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Where the map puts a place on screen: Mercator offset from the camera target at the camera's zoom. */
    private static float[] screenPoint(GoogleMap map, View view, Pharmacy pharmacy) {
        CameraPosition camera = map.getCameraPosition();
        double unitsPerPx = MercatorMath.zoomToResolution(camera.zoom) / view.getResources().getDisplayMetrics().density;
        int dx = MercatorMath.wrappedDelta(MercatorMath.lngToX(camera.target.longitude), MercatorMath.lngToX(pharmacy.getLongitude()));
        int dy = MercatorMath.latToY(pharmacy.getLatitude()) - MercatorMath.latToY(camera.target.latitude);
        return new float[] {(float) (view.getWidth() / 2.0 + dx / unitsPerPx), (float) (view.getHeight() / 2.0 - dy / unitsPerPx)};
    }

    @Test
    public void nearbyPharmaciesShowAsMarkersAndATapSelectsOne() throws Exception {
        ChoosePharmacyActivity activity = Robolectric.buildActivity(ChoosePharmacyActivity.class,
                ChoosePharmacyActivity.makeIntent(RuntimeEnvironment.getApplication(), true, false)).setup().get();
        idle();
        activity.findViewById(R.id.retailCard).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.choose_pharmacy_search_text)).setText("Boston, MA");
        activity.findViewById(R.id.choose_pharmacy_searchBtn).performClick();
        assertTrue(support.runRequestsUntil(() -> activity.getCurrentPharmacies() != null));
        shadowOf(activity).clickMenuItem(R.id.pharmacy_map_toggle);
        idle();

        ChoosePharmacyMapFragment mapFragment =
                (ChoosePharmacyMapFragment) activity.getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG");
        SupportMapFragment supportMap =
                (SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.select_pharmacy_map_view);
        GoogleMap[] map = new GoogleMap[1];
        supportMap.getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        View mapView = supportMap.getView();
        float pinHead = 16 * mapView.getResources().getDisplayMetrics().density;

        Pharmacy[] pharmacies = activity.getCurrentPharmacies().getPharmacies();
        assertTrue(pharmacies.length > 1);
        float[] belowFirst = screenPoint(map[0], mapView, pharmacies[0]);
        tap(mapView, belowFirst[0], belowFirst[1] + 4 * pinHead);
        assertNull(activity.getCurrentPharmacy());

        Pharmacy second = pharmacies[1];
        float[] place = screenPoint(map[0], mapView, second);
        tap(mapView, place[0], place[1] - pinHead);
        assertSame(second, activity.getCurrentPharmacy());
        assertEquals(second.getName(),
                ((TextView) mapFragment.getView().findViewById(R.id.select_pharmacy_name)).getText().toString());
    }
}
