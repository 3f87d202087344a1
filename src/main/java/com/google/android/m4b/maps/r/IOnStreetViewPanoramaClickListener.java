/*
 * Binder interface that reports a Street View panorama click with the orientation of the click.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public interface IOnStreetViewPanoramaClickListener extends IInterface {

    void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);

}
