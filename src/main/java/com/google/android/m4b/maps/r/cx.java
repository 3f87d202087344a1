package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public interface cx extends IInterface {

    void a(StreetViewPanoramaOrientation orientation);

}
