// Stand-in for the maps SDK's public BitmapDescriptor (the SDK is not served): the marker image,
// here only the hue of the default marker that the stand-in map draws.
package com.google.android.m4b.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
