package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoosePharmacyMapFragmentTest {

    /** Stands where ChoosePharmacyActivity stands: holds the pharmacies and takes the selection. */
    public static class Host extends FragmentActivity implements OnPharmacySelectedListener {
        Pharmacies pharmacies;
        Pharmacy selected;

        @Override public boolean isDualPane() { return false; }
        @Override public void onPharmacySelected(Pharmacy pharmacy) { selected = pharmacy; }
        @Override public void addSelectionChangedListener(OnPharmacySelectionChangedListener listener) { }
        @Override public void removeSelectionChangedListener(OnPharmacySelectionChangedListener listener) { }
        @Override public Pharmacies getCurrentPharmacies() { return pharmacies; }
        @Override public Pharmacy getCurrentPharmacy() { return selected; }
        @Override public void submitPharmacy(Pharmacy pharmacy) { }
    }

    private static Pharmacy pharmacy(String name, float latitude, float longitude) {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setName(name);
        pharmacy.setLatitude(latitude);
        pharmacy.setLongitude(longitude);
        return pharmacy;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pharmaciesShowAsMarkersAndATapOnOneSelectsIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Pharmacy west = pharmacy("West", 42.36f, -71.07f);
        Pharmacy east = pharmacy("East", 42.36f, -71.03f);
        host.pharmacies = new Pharmacies();
        host.pharmacies.setPharmacies(new Pharmacy[] {west, east});
        ChoosePharmacyMapFragment fragment = ChoosePharmacyMapFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View map = fragment.getChildFragmentManager().findFragmentById(R.id.select_pharmacy_map_view).getView();
        float pinHead = 16 * map.getResources().getDisplayMetrics().density;
        float middle = map.getHeight() / 2f;

        // With no pharmacy selected the camera frames them all, 50 pixels in from the sides.
        tap(map, map.getWidth() / 2f, middle - pinHead);
        assertNull(host.selected);
        tap(map, map.getWidth() - 50, middle - pinHead);
        assertEquals(east, host.selected);
    }
}
