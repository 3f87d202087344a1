/*
 * Forwards a polyline click over the binder given at construction. The polyline is written as a
 * binder interface, not as a parcelable copy, so the stub on the other side reads it back with
 * readStrongBinder and IPolylineDelegate.Stub.asInterface.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

public final class IOnPolylineClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnPolylineClickListener {

    IOnPolylineClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnPolylineClickListener");
    }

    @Override
    public final void onPolylineClick(IPolylineDelegate polyline) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, polyline);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
