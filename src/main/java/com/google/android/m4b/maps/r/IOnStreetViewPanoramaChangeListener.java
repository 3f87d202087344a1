/*
 * Binder interface that reports a new Street View panorama location as a parcelable value.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

public interface IOnStreetViewPanoramaChangeListener extends IInterface {

    void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
}
