package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public interface c_2 extends IInterface {

    com.google.android.gms.dynamic.b_2 a();

    com.google.android.gms.dynamic.b_2 a(float zoom);

    com.google.android.gms.dynamic.b_2 a(float x, float y);

    com.google.android.gms.dynamic.b_2 a(float amount, int x, int y);

    com.google.android.gms.dynamic.b_2 a(CameraPosition position);

    com.google.android.gms.dynamic.b_2 a(LatLng latlng);

    com.google.android.gms.dynamic.b_2 a(LatLng latlng, float zoom);

    com.google.android.gms.dynamic.b_2 a(LatLngBounds bounds, int padding);

    com.google.android.gms.dynamic.b_2 a(LatLngBounds bounds, int width, int height, int padding);

    com.google.android.gms.dynamic.b_2 b();

    com.google.android.gms.dynamic.b_2 b(float amount);

}
