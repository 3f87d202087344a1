/*
 * These tests follow the visit intake to its pharmacy step and on to the pharmacy map.
 * intakeAtPharmacyStep answers the intake's permission prompt, enters a phone number and waits for
 * the pharmacy step. Each test then builds ChoosePharmacyActivity from the intent the intake
 * started, picks retail, searches and switches to the map. screenPoint turns a pharmacy's latitude
 * and longitude into view pixels from the camera, so taps can aim at markers. The first test
 * checks that a miss selects nothing and that a chosen pharmacy returns to the intake. The second
 * fakes a device location and geocoder address so the search starts from Boston and finds a
 * Cambridge pharmacy.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.location.FetchAddressResponderFragmentTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The pharmacy map, reached from the visit intake's pharmacy step: the pharmacies the backend finds
 * for the place the member searches show as markers, a tap on a marker selects its pharmacy, and the choice comes back
 * to the intake. With location allowed, the search starts from the device's place and finds the pharmacies near it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppDriver.WorkScheduler.class, FetchAddressResponderFragmentTest.FixedGeocoder.class})
public class ChoosePharmacyMapFragmentTest {

    // A logged-in member. Requests made by the screens are answered inside runRequestsUntil.
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @After
    public void tearDown() {
        // FixedGeocoder.addresses is static and outlives each test, so it is emptied after every
        // test. Otherwise a later test would see Boston.
        FetchAddressResponderFragmentTest.FixedGeocoder.addresses = Collections.emptyList();
    }

    private static void idle() {
        // idleFor runs main-looper tasks due within the next second, not only those due now, so
        // short delayed posts from the map and screens also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // A down and an up at the same point and time make a plain tap, dispatched to the map view
    // itself rather than a child.
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling afterwards lets whatever the tap posted, such as marker selection, take effect
        // before the caller asserts.
        idle();
    }

    /** Where the map puts a place on screen: Mercator offset from the camera target at the camera's zoom. */
    private static float[] screenPoint(GoogleMap map, View view, Pharmacy pharmacy) {
        CameraPosition camera = map.getCameraPosition();
        // unitsPerPx is how many Mercator units one screen pixel spans. For example, a resolution
        // of 400 at density 2 gives 200 units per pixel.
        double unitsPerPx = MercatorMath.zoomToResolution(camera.zoom) / view.getResources().getDisplayMetrics().density;
        int dx = MercatorMath.wrappedDelta(MercatorMath.lngToX(camera.target.longitude), MercatorMath.lngToX(pharmacy.getLongitude()));
        // Screen y grows downward, so below the y offset is subtracted from the centre while the x
        // offset is added.
        int dy = MercatorMath.latToY(pharmacy.getLatitude()) - MercatorMath.latToY(camera.target.latitude);
        // Worked example: a 1080 by 1920 view, 200 units per pixel, dx 1000 and dy -400 give (540
        // + 5, 960 + 2), that is (545, 962).
        return new float[] {(float) (view.getWidth() / 2.0 + dx / unitsPerPx), (float) (view.getHeight() / 2.0 - dy / unitsPerPx)};
    }

    /**
     * The visit intake up to its step where the member chooses a pharmacy, with a provider who can prescribe;
     * the member answers the location prompt that the intake opens first.
     */
    private StartVisitActivity intakeAtPharmacyStep(boolean allowLocation) throws Exception {
        // The one provider response is parsed twice, because makeIntent takes both a Provider and
        // a ProviderInfo.
        String found = support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization());
        Provider provider = new Gson().fromJson(found, Provider.class);
        ProviderInfo providerInfo = new Gson().fromJson(found, ProviderInfo.class);
        // Phone is the only modality offered, so the intake asks for a phone number before moving
        // to the visit step.
        ActivityController<StartVisitActivity> controller = Robolectric.buildActivity(StartVisitActivity.class, StartVisitActivity.makeIntent(
                RuntimeEnvironment.getApplication(), provider, providerInfo, false, false, false, null, null,
                new ArrayList<>(Collections.singletonList(Modality.PHONE_MODALITY)))).setup();
        StartVisitActivity intake = controller.get();
        idle();
        // The intake first requests location permissions. Robolectric records that as a
        // started-for-result intent whose extras name the permissions asked for.
        Intent prompt = shadowOf(intake).getNextStartedActivityForResult().intent;
        String[] permissions = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] answers = new int[permissions.length];
        // Every requested permission gets the same answer: all granted or all denied.
        Arrays.fill(answers, allowLocation ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allowLocation) {
            // The permissions are also granted on the application when allowed, so later
            // permission checks agree with the answer delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // The result is delivered between pause and resume, as Android calls onActivityResult
        // before the activity resumes.
        controller.pause();
        shadowOf(intake).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers));
        controller.resume();
        idle();
        ((TextView) intake.findViewById(R.id.get_started_phone_number_text)).setText("6175550100");
        // Continue sends the phone number. The intake then loads the visit step from the backend.
        intake.findViewById(R.id.get_started_ContinueBtn).performClick();
        // The content fragment becoming YourVisitFragment marks the step that holds the pharmacy
        // choice.
        assertTrue(support.runRequestsUntil(() -> intake.getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof YourVisitFragment));
        idle();
        return intake;
    }

    @Test
    public void theIntakesPharmacyMapShowsTheFoundPharmaciesAndATapSelectsOne() throws Exception {
        // the member declines location, and searches by place
        StartVisitActivity intake = intakeAtPharmacyStep(false);
        // The choose-pharmacy row starts an activity for result. The intent is kept to route the
        // result back later.
        intake.findViewById(R.id.your_visit_choose_pharmacy).performClick();
        Intent choose = shadowOf(intake).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePharmacyActivity.class.getName(), choose.getComponent().getClassName());
        ChoosePharmacyActivity activity = Robolectric.buildActivity(ChoosePharmacyActivity.class, choose).setup().get();
        idle();
        // The retail card picks retail pharmacies before any search is made.
        activity.findViewById(R.id.retailCard).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.choose_pharmacy_search_text)).setText("Boston, MA");
        activity.findViewById(R.id.choose_pharmacy_searchBtn).performClick();
        // getCurrentPharmacies stays null until the search answer arrives.
        assertTrue(support.runRequestsUntil(() -> activity.getCurrentPharmacies() != null));
        // The menu toggle replaces the list with the map fragment, found below by its tag.
        shadowOf(activity).clickMenuItem(R.id.pharmacy_map_toggle);
        idle();

        ChoosePharmacyMapFragment mapFragment =
                (ChoosePharmacyMapFragment) activity.getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG");
        SupportMapFragment supportMap =
                (SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.select_pharmacy_map_view);
        // A one-element array lets the callback store the map. getMapAsync answers later, hence
        // the idle.
        GoogleMap[] map = new GoogleMap[1];
        supportMap.getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        View mapView = supportMap.getView();
        // pinHead is 16 dp converted to pixels. The tests aim one pin head above a place to hit
        // its marker.
        float pinHead = 16 * mapView.getResources().getDisplayMetrics().density;

        Pharmacy[] pharmacies = activity.getCurrentPharmacies().getPharmacies();
        // At least two pharmacies are needed so selecting the second differs from the first.
        assertTrue(pharmacies.length > 1);
        float[] belowFirst = screenPoint(map[0], mapView, pharmacies[0]);
        // Four pin heads below the first pharmacy is clear of any marker. No selection shows that
        // a miss does not pick the nearest one.
        tap(mapView, belowFirst[0], belowFirst[1] + 4 * pinHead);
        assertNull(activity.getCurrentPharmacy());

        Pharmacy second = pharmacies[1];
        float[] place = screenPoint(map[0], mapView, second);
        tap(mapView, place[0], place[1] - pinHead);
        // assertSame checks that the selected pharmacy is the very element of the search result
        // array.
        assertSame(second, activity.getCurrentPharmacy());
        assertEquals(second.getName(),
                ((TextView) mapFragment.getView().findViewById(R.id.select_pharmacy_name)).getText().toString());

        // the chosen pharmacy becomes the member's and comes back to the intake
        mapFragment.getView().findViewById(R.id.select_pharmacy_button).performClick();
        // The select button saves the choice through the backend and then finishes with a result.
        assertTrue(support.runRequestsUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric does not route results between activities, so the result is handed to the
        // intake with the original request intent.
        shadowOf(intake).receiveResult(choose, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idle();
        // The intake's pharmacy step now shows the chosen pharmacy's name.
        assertEquals(second.getName(), ((TextView) intake.findViewById(R.id.your_visit_pharmacy_name)).getText().toString());
    }

    @Test
    public void withLocationAllowedTheMapShowsThePharmaciesNearTheDevice() throws Exception {
        // the device is in downtown Boston; the platform geocoder names the place
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.3601);
        here.setLongitude(-71.0589);
        // setTime stamps the fix with the current time rather than leaving it at zero.
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager =
                (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadowed location manager hands this fix out as the last known GPS location.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setLocality("Boston");
        address.setAdminArea("MA");
        address.setCountryCode("US");
        address.setLatitude(here.getLatitude());
        address.setLongitude(here.getLongitude());
        // The FixedGeocoder shadow registered in @Config answers with this one address, and
        // tearDown empties it again.
        FetchAddressResponderFragmentTest.FixedGeocoder.addresses = Collections.singletonList(address);

        StartVisitActivity intake = intakeAtPharmacyStep(true);
        intake.findViewById(R.id.your_visit_choose_pharmacy).performClick();
        Intent choose = shadowOf(intake).getNextStartedActivityForResult().intent;
        ChoosePharmacyActivity activity = Robolectric.buildActivity(ChoosePharmacyActivity.class, choose).setup().get();
        idle();
        activity.findViewById(R.id.retailCard).performClick();
        idle();
        // the search starts out at the device's place
        TextView search = activity.findViewById(R.id.choose_pharmacy_search_text);
        // The search text fills in from the geocoded locality and admin area once the location and
        // address lookups finish.
        assertTrue(support.runRequestsUntil(() -> "Boston, MA".equals(search.getText().toString())));
        activity.findViewById(R.id.choose_pharmacy_searchBtn).performClick();
        // The search is run from the device's place rather than from the city name alone.
        assertTrue(support.runRequestsUntil(() -> activity.getCurrentPharmacies() != null));

        // the retail pharmacies within reach of the device, Cambridge's too, which a search of the city would not find
        Set<String> found = new HashSet<>();
        for (Pharmacy pharmacy : activity.getCurrentPharmacies().getPharmacies()) {
            found.add(pharmacy.getName());
        }
        // Exactly these three names are expected. A set ignores order, and duplicate names would
        // collapse into one.
        assertEquals(new HashSet<>(Arrays.asList("Main Street Pharmacy", "Harbor Drug", "Beacon Hill Pharmacy")), found);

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
        Pharmacy cambridge = null;
        for (Pharmacy pharmacy : activity.getCurrentPharmacies().getPharmacies()) {
            // The loop keeps the last pharmacy named Harbor Drug. If none is found it stays null,
            // and screenPoint would then fail on it.
            cambridge = "Harbor Drug".equals(pharmacy.getName()) ? pharmacy : cambridge;
        }
        float[] place = screenPoint(map[0], mapView, cambridge);
        // One pin head above Harbor Drug's place hits its marker, as in the first test.
        tap(mapView, place[0], place[1] - pinHead);
        assertSame(cambridge, activity.getCurrentPharmacy());
        assertEquals("Harbor Drug", ((TextView) mapFragment.getView().findViewById(R.id.select_pharmacy_name)).getText().toString());
    }
}
