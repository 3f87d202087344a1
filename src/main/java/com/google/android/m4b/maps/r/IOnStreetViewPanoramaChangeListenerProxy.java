/*
 * Sends each Street View panorama location change across the binder given at construction. The
 * location is written as a parcelable after the interface token and goes out as transaction code
 * 1, which the stub decodes with StreetViewPanoramaLocation.CREATOR before calling
 * onStreetViewPanoramaChange.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

public final class IOnStreetViewPanoramaChangeListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnStreetViewPanoramaChangeListener {

    IOnStreetViewPanoramaChangeListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnStreetViewPanoramaChangeListener");
    }

    @Override
    public final void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, location);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
