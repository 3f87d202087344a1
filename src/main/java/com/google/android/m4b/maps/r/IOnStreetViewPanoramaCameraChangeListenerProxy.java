/*
 * Sends each Street View panorama camera change across the binder given at construction. The
 * camera is written as a parcelable after the interface token and goes out as transaction code 1,
 * which the matching stub decodes with StreetViewPanoramaCamera.CREATOR before calling
 * onStreetViewPanoramaCameraChange.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

public final class IOnStreetViewPanoramaCameraChangeListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnStreetViewPanoramaCameraChangeListener {

    IOnStreetViewPanoramaCameraChangeListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
    }

    @Override
    public final void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, camera);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
