// Stand-in for the maps SDK's public OnMapReadyCallback (the SDK is not served).
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
