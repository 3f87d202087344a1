// Stand-in for the maps SDK's public GoogleMap (the SDK is a renderer and is not served): the map
// of a MarkerMapView, holding its markers, camera and listeners. Camera changes are applied at
// once (no animation); listeners are called on the main thread after the call that caused them.
package com.google.android.m4b.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MarkerMapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0, 0);
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;

    GoogleMap(MarkerMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.target.apply(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
        view.invalidate();
        mainHandler.post(() -> {
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            postMapLoaded();
        }
    }

    /** Called by the view once it has a size and can show the map. */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            postMapLoaded();
        }
    }

    private void postMapLoaded() {
        mainHandler.post(() -> {
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        });
    }

    /** A tap on a marker: the listener first; unless it consumes the tap, the camera centres on the marker. */
    void onMarkerTapped(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }
}
