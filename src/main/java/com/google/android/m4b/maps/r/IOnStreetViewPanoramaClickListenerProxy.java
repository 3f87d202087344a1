/*
 * Sends each Street View panorama click across the binder given at construction. The orientation
 * is written as a parcelable after the interface token and goes out as transaction code 1, which
 * the stub decodes with StreetViewPanoramaOrientation.CREATOR before calling
 * onStreetViewPanoramaClick.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public final class IOnStreetViewPanoramaClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnStreetViewPanoramaClickListener {

    IOnStreetViewPanoramaClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnStreetViewPanoramaClickListener");
    }

    @Override
    public final void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, orientation);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
