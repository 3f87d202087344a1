/*
 * Forwards a point-of-interest click over the binder given at construction: the point of interest
 * is written into a parcel after the interface token and sent as transaction code 1, which the
 * matching stub turns back into onPoiClick.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.PointOfInterest;

public final class IOnPoiClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnPoiClickListener {

    IOnPoiClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnPoiClickListener");
    }

    @Override
    public final void onPoiClick(PointOfInterest poi) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, poi);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
