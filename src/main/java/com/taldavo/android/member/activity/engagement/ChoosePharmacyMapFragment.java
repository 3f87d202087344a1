/*
 * Shows the pharmacy list held by the parent fragment as markers on a Google map, with a details
 * panel and a continue button for the chosen pharmacy. The map arrives asynchronously from
 * onCreateView. Once it exists, setupMap clears it and rebuilds the markers array, whose positions
 * match pharmacyList positions. Marker clicks, selection, recoloring and camera fitting all rely
 * on that shared index. setupMap runs when the map becomes ready, when a non-empty list is set and
 * on every resume; before the map is ready it does nothing. The current selection is read from the
 * listener's current pharmacy.
 */
package com.taldavo.android.member.activity.engagement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.AndroidUtils;
import com.taldavo.android.member.util.HoursUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapsInitializer;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class ChoosePharmacyMapFragment extends AbsChoosePharmacyFragment {
    private static final String LOG_TAG = ChoosePharmacyMapFragment.class.getName();

    /**
     * Padding passed to newLatLngBounds, so edge markers are not drawn against the map border.
     */
    private static final int CENTER_MARKER_PADDING = 50;

    /**
     * Cap on how many markers go into the fitted bounds, so a long list does not force the camera
     * to zoom far out.
     */
    private static final int MAXIMUM_MARKERS_TO_CENTER_ON = 10;
    /**
     * Zoom level used when the camera animates onto a newly selected marker.
     */
    private static final int PRE_SELECTED_PHARMACY_ZOOM_LEVEL = 14;

    private SupportMapFragment supportMapFragment;
    private GoogleMap map;
    /**
     * Parallel to pharmacyList: markers[i] belongs to pharmacyList.get(i), and it stays null when
     * that pharmacy has no coordinates.
     */
    private Marker[] markers;

    /**
     * Marker icons built in initMarkers: azure for a normal pharmacy, green for the selected one
     * and violet for mail order.
     */
    private BitmapDescriptor pharmacyBitMap;
    private BitmapDescriptor pharmacySelectedBitMap;
    private BitmapDescriptor mailOrderBitMap;

    private LinearLayout pharmacySelectedLayout;
    private View pharmacySeparator;
    private TextView pharmacyIndex;
    private TextView pharmacyName;
    private TextView pharmacyDistance;
    private TextView pharmacyType;
    private TextView pharmacyAddress;
    private TextView pharmacyCityStateZip;
    private TextView pharmacyHourSummary;
    private TextView pharmacyPhone;
    private TextView pharmacyFax;
    private TextView pharmacyEmail;
    private Button pharmacyButton;

    /**
     * Centers the map camera over the currently selected pharmacy, or if no pharmacy is selected, centers on some
     * of the selectable pharmacies
     */
    private void centerCamera() {

        if (getListener() != null) {
            Pharmacy pharmacy = getListener().getCurrentPharmacy();

            // indexOf matches by equals, so the current pharmacy only counts if it is in the
            // displayed list; selecting it also zooms the camera onto its marker.
            if (pharmacy != null && pharmacyList.indexOf(pharmacy) > -1) {
                selectPharmacyByIndex(pharmacyList.indexOf(getListener().getCurrentPharmacy()));
                return;
            }
        }
        centerUnselectedPharmacies();
    }

    /**
     * Focus the camera over some of the pharmacies that can be selected
     */
    private void centerUnselectedPharmacies() {
        boolean markerFound = false;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Takes the smaller of the list size and the cap, so a list of 4 gives a limit of 4 and a
        // list of 25 gives 10.
        int limit = (pharmacyList.size() < MAXIMUM_MARKERS_TO_CENTER_ON) ? pharmacyList.size() : MAXIMUM_MARKERS_TO_CENTER_ON;

        if (markers != null && markers.length > 0) {

            // Walks the list in order and skips pharmacies without a marker. For example, with 15
            // pharmacies and null markers at 0 and 2, it includes markers 1 and 3 through 11 and
            // then breaks at i = 12, once index reaches 10.
            final int count = pharmacyList.size();
            int index = 0;

            int i = 0;
            while (i < count) {

                if (index < limit && markers[i] != null && markers[i].getPosition() != null) {
                    builder.include(markers[i].getPosition());
                    markerFound = true;
                    index++;
                }

                // Break out if we reached the limit
                else if (index == limit) {
                    break;
                }

                i++;
            }

            // Only move the camera if we show at least one marker
            if (markerFound) {

                // A bounds update throws IllegalStateException while the map view has not been
                // laid out yet.
                try {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), CENTER_MARKER_PADDING));

                } catch (IllegalStateException e) {
                    // In that case it waits for the next layout pass and then jumps to the same
                    // bounds without animation.
                    final View mapView = supportMapFragment.getView();

                    if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
                        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {

                                // The listener removes itself first, so the camera is set once
                                // rather than on every later layout.
                                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), CENTER_MARKER_PADDING));
                            }
                        });
                    }
                }
            }
        }
    }

    private BitmapDescriptor getMarkerIcon(String markerString, boolean isSelected, boolean isMailOrder) {
        // Selection takes priority over mail order, so a selected mail-order pharmacy shows green,
        // not violet.
        BitmapDescriptor pharmacyBitmap = pharmacyBitMap;

        if (isSelected) {
            pharmacyBitmap = pharmacySelectedBitMap;

        } else if (isMailOrder) {
            pharmacyBitmap = mailOrderBitMap;
        }
        return pharmacyBitmap;
    }

    private void hidePharmacyDetails() {
        pharmacySeparator.setVisibility(View.GONE);
        pharmacySelectedLayout.setVisibility(View.GONE);
    }

    private void initMarkers() {
        pharmacyBitMap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);

        pharmacySelectedBitMap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);

        mailOrderBitMap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);

        // An empty or null list leaves the markers array as it was, even though setupMap has
        // already cleared the map.
        if (pharmacyList != null && !pharmacyList.isEmpty()) {
            map.clear();

            markers = new Marker[pharmacyList.size()];

            for (int i = 0; i < pharmacyList.size(); i++) {
                Pharmacy store = pharmacyList.get(i);

                // Pharmacies with either coordinate exactly zero are treated as having no location
                // and get no marker.
                if (store.getLatitude() == 0f || store.getLongitude() == 0f) {
                    continue; // no lat/long
                }

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(store.getLatitude(), store.getLongitude()))
                        .title(store.getName())
                        .icon(getMarkerIcon(Integer.toString(i + 1), false, store.isMailOrder())));

                markers[i] = marker;
            }
        }
    }

    public static ChoosePharmacyMapFragment newInstance(final boolean showContinueButton) {
        final ChoosePharmacyMapFragment fragment = new ChoosePharmacyMapFragment();
        final Bundle args = new Bundle();
        // The value is stored under "showSelection"; both showPharmacyDetailsByIndex and
        // shouldShowContinueButton read that key.
        args.putBoolean("showSelection", showContinueButton);
        fragment.setArguments(args);
        return fragment;
    }


    private void setPharmacySelectionByIndex(final int i, boolean selected) {

        // Callers pass indexOf results, so -1 for a pharmacy not in the list is ignored.
        if (i <= -1) {
            return;
        }

        // Until markers have been built, nothing changes, including the pharmacy's selected flag.
        if (markers != null && markers.length > 0) {

            Pharmacy pharmacy = pharmacyList.get(i);
            pharmacy.setSelected(selected);

            Marker marker = markers[i];

            // A pharmacy without a marker still gets its selected flag, but the camera stays where
            // it is.
            if (marker != null) {

                marker.setIcon(getMarkerIcon(Integer.toString(i + 1), selected, pharmacy.isMailOrder()));

                if (selected) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), PRE_SELECTED_PHARMACY_ZOOM_LEVEL));
                }
            }

            // After a deselection the view returns to the fitted bounds of the first markers
            // instead of staying zoomed on the old one.
            if (!selected) {
                centerUnselectedPharmacies();
            }
        }
    }

    /**
     * Initialize the map view
     */
    private void setupMap() {
        LogUtil.d(LOG_TAG, "Setting up the Google Map");

        // Called from setPharmacies and onResume, possibly before onMapReady has supplied the map.
        if (map == null) {
            return;
        }

        map.clear();
        boolean googleMapsApplicationInstalled = false;

        // The my-location layer is enabled only when fine location permission is granted, because
        // the map API refuses it otherwise.
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        map.setMyLocationEnabled(isPermissionGranted);

        initMarkers();

        // The pharmacy is found by the clicked marker's position in the array, which matches
        // pharmacyList order. Returning false keeps the map's default marker behaviour.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                final int index = Arrays.asList(markers).indexOf(marker);
                getListener().onPharmacySelected(pharmacyList.get(index));
                return false;
            }
        });

        // Both the first camera move and the map-loaded event center the camera. Each listener
        // removes itself after one run, so centering happens at most once per event per setupMap
        // call.
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                centerCamera();

                // Only do this once
                map.setOnCameraMoveListener(null);
            }
        });

        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                centerCamera();

                // Only do this once
                map.setOnMapLoadedCallback(null);
            }
        });
        googleMapsApplicationInstalled = AndroidUtils.isGoogleMapsInstalled(getActivity());
        if (!googleMapsApplicationInstalled) {
            // The map toolbar's buttons hand off to the Google Maps app, so they are hidden when
            // that app is missing.
            map.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    private void showPharmacyDetailsByIndex(final int i) {
        // Negative indexes from a failed indexOf are ignored.
        if (i <= -1) {
            return;
        }

        Bundle bundle = getArguments();

        // Pharmacy details are only shown when selection is enabled
        if (!bundle.getBoolean("showSelection")) {
            return;
        }

        Pharmacy pharmacy = pharmacyList.get(i);
        pharmacySeparator.setVisibility(View.VISIBLE);
        pharmacySelectedLayout.setVisibility(View.VISIBLE);
        // Labels are 1-based, so the pharmacy at index 0 shows as "1.".
        pharmacyIndex.setText(Integer.toString(i + 1) + ".");
        pharmacyName.setText(pharmacy.getName());
        pharmacyAddress.setText(pharmacy.getAddress1());
        pharmacyCityStateZip.setText(pharmacy.getCity() + ", " + pharmacy.getState() + " " + pharmacy.getZipCode());
        final Spannable hoursSummary = HoursUtils.getHoursSummary(getContext(), pharmacy.getOpeningHours(), true);
        // No hours summary hides the row instead of leaving text from a previously shown pharmacy.
        if (hoursSummary != null) {
            pharmacyHourSummary.setText(hoursSummary);
            pharmacyHourSummary.setVisibility(View.VISIBLE);
        } else {
            pharmacyHourSummary.setVisibility(View.GONE);
        }
        PhoneNumberFormatter phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getContext()));

        // Phone, fax and email are each hidden and cleared when empty, so no value from an earlier
        // pharmacy stays on screen.
        if (!TextUtils.isEmpty(pharmacy.getPhone())) {
            String value = phoneFormatter.displayStringForDigits(pharmacy.getPhone());
            pharmacyPhone.setVisibility(View.VISIBLE);
            pharmacyPhone.setText(value);
        } else {
            pharmacyPhone.setVisibility(View.GONE);
            pharmacyPhone.setText("");
        }

        if (!TextUtils.isEmpty(pharmacy.getFax())) {
            String value = phoneFormatter.displayStringForDigits(pharmacy.getFax());
            pharmacyFax.setVisibility(View.VISIBLE);
            pharmacyFax.setText(value);
        } else {
            pharmacyFax.setVisibility(View.GONE);
            pharmacyFax.setText("");
        }

        if (!TextUtils.isEmpty(pharmacy.getEmail())) {
            pharmacyEmail.setVisibility(View.VISIBLE);
            pharmacyEmail.setText(pharmacy.getEmail());
        } else {
            pharmacyEmail.setVisibility(View.GONE);
            pharmacyEmail.setText("");
        }
        pharmacyType.setText(pharmacy.getSpecialitiesToDisplaystr().toUpperCase());

        // We should only show the distance for retail pharmacies
        pharmacyDistance.setText("");
        if (!pharmacy.isMailOrder()) {
            float distance = pharmacy.getDistance();

            if (distance > 0) {
                // Keeps at most one decimal digit, so 3.0 becomes "3" and 12.46 becomes "12.5",
                // followed by the units string.
                DecimalFormat df = new DecimalFormat("0.#");
                String distanceStr = df.format(distance) +
                        " " + getString(R.string.choose_pharmacy_distance_units);
                pharmacyDistance.setText(distanceStr);
            }
        }
    }

    @Override
    protected void deselectPharmacyByIndex(final int i) {
        // Restores the normal or mail-order icon, refits the camera and then collapses the details
        // panel.
        setPharmacySelectionByIndex(i, false);
        hidePharmacyDetails();
    }

    @Override
    protected int getTogglerMenuId() {
        return R.menu.pharmacy_list_toggle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_pharmacy_map, container, false);
        pharmacySeparator = root.findViewById(R.id.select_pharmacy_divider);
        pharmacySelectedLayout = (LinearLayout) root.findViewById(R.id.select_pharmacy_selected_layout);
        pharmacyIndex = (TextView) root.findViewById(R.id.select_pharmacy_index);
        pharmacyName = (TextView) root.findViewById(R.id.select_pharmacy_name);
        pharmacyDistance = (TextView) root.findViewById(R.id.select_pharmacy_distance);
        pharmacyType = (TextView) root.findViewById(R.id.select_pharmacy_type);
        pharmacyAddress = (TextView) root.findViewById(R.id.select_pharmacy_address);
        pharmacyCityStateZip = (TextView) root.findViewById(R.id.select_pharmacy_citystatezip);
        pharmacyHourSummary = (TextView) root.findViewById(R.id.select_pharmacy_hours_summary);
        pharmacyPhone = (TextView) root.findViewById(R.id.select_pharmacy_phone);
        pharmacyFax = (TextView) root.findViewById(R.id.select_pharmacy_fax);
        pharmacyEmail = (TextView) root.findViewById(R.id.select_pharmacy_email);
        pharmacyButton = (Button) root.findViewById(R.id.select_pharmacy_button);

        // Must use getChildFragmentManager to be able to nest fragments
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.select_pharmacy_map_view);
        // The embedded map fragment is sent each lifecycle event by hand here and in the overrides
        // below.
        supportMapFragment.onCreate(savedInstanceState);

        // Initializes the maps library so BitmapDescriptorFactory can be used in initMarkers.
        MapsInitializer.initialize(getActivity());

        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                map = googleMap;
                setupMap();
            }
        });

        // The details panel starts hidden and appears only when a pharmacy is selected.
        pharmacySeparator.setVisibility(View.GONE);
        pharmacySelectedLayout.setVisibility(View.GONE);

        if (shouldShowContinueButton()) {
            AccessibilityHelper.applyButtonBackground(getContext(),pharmacyButton, R.drawable.btn_green_hi_contrast);
            pharmacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // Submits whatever pharmacy the listener holds as current; with none, it shows
                    // the not-selected dialog instead.
                    Pharmacy pharmacy = getListener().getCurrentPharmacy();

                    if (pharmacy != null) {
                        submitSelectedPharmacy(pharmacy);

                    } else {
                        showPharmacyNotSelectedDialog();
                    }
                }
            });

        } else {
            pharmacyButton.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        LogUtil.d(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        supportMapFragment.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        supportMapFragment.onLowMemory();
    }

    @Override
    public void onPause() {
        LogUtil.d(LOG_TAG, "onPause");
        super.onPause();
        supportMapFragment.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.d(LOG_TAG, "onResume");
        // The map fragment resumes before super. updateMap then reloads the list from the listener
        // and rebuilds the markers, so changes made while paused appear.
        supportMapFragment.onResume();
        super.onResume();
        updateMap();
    }

    @Override
    public void onStop() {
        LogUtil.d(LOG_TAG, "onStop");
        super.onStop();

        if (map != null) {
            // Clears the marker click handler so taps can no longer reach the listener after the
            // fragment stops.
            map.setOnMarkerClickListener(null);
        }

        // Stops receiving selection changes from the listener while stopped.
        getListener().removeSelectionChangedListener(this);
        supportMapFragment.onStop();
    }

    @Override
    protected void selectPharmacyByIndex(final int i) {
        // Turns the marker green and zooms onto it, then fills the details panel.
        setPharmacySelectionByIndex(i, true);
        showPharmacyDetailsByIndex(i);
    }

    @Override
    public void setPharmacies(final Pharmacies pharmacies) {
        super.setPharmacies(pharmacies);

        // An empty or null list leaves the existing markers and camera unchanged.
        if (pharmacyList != null && !pharmacyList.isEmpty()) {
            setupMap();
        }
    }

    @Override
    protected boolean shouldShowContinueButton() {
        // Reduces to showSelection or landscape: with showSelection false the button still shows
        // in landscape, but not in portrait.
        return getArguments().getBoolean("showSelection")
                || (!getArguments().getBoolean("showSelection") && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void updateMap() {
        // Needs a listener, because the list comes from its current pharmacies before the markers
        // are rebuilt.
        updatePharmacyList(getListener().getCurrentPharmacies());
        setupMap();
    }
}
