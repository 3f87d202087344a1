/*
 * Declares a Binder-capable factory whose overloads each return an IObjectWrapper. The overloads
 * differ only in their input: nothing, a zoom value, two floats, an amount with a screen point, a
 * CameraPosition, a LatLng with or without a zoom, or LatLngBounds with padding.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public interface ICameraUpdateFactoryDelegate extends IInterface {

    com.google.android.gms.dynamic.IObjectWrapper a();

    com.google.android.gms.dynamic.IObjectWrapper a(float zoom);

    com.google.android.gms.dynamic.IObjectWrapper a(float x, float y);

    com.google.android.gms.dynamic.IObjectWrapper a(float amount, int x, int y);

    com.google.android.gms.dynamic.IObjectWrapper a(CameraPosition position);

    com.google.android.gms.dynamic.IObjectWrapper a(LatLng latlng);

    com.google.android.gms.dynamic.IObjectWrapper a(LatLng latlng, float zoom);

    com.google.android.gms.dynamic.IObjectWrapper a(LatLngBounds bounds, int padding);

    /**
     * Unlike the other LatLngBounds overload, this one takes an explicit width and height
     * alongside the padding.
     */
    com.google.android.gms.dynamic.IObjectWrapper a(LatLngBounds bounds, int width, int height, int padding);

    com.google.android.gms.dynamic.IObjectWrapper b();

    com.google.android.gms.dynamic.IObjectWrapper b(float amount);

}
