/*
 * Binder-capable listener whose single method receives a PointOfInterest.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.PointOfInterest;

public interface IOnPoiClickListener extends IInterface {

    void onPoiClick(PointOfInterest poi);
}
