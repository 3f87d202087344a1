/*
 * Binder interface that reports a new Street View panorama camera as a parcelable value.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

public interface IOnStreetViewPanoramaCameraChangeListener extends IInterface {

    void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
}
