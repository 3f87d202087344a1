/*
 * Forwards a polygon click over the binder given at construction. The polygon goes into the parcel
 * as a binder interface rather than a copied value, so the receiving stub rebuilds it with
 * readStrongBinder and IPolygonDelegate.Stub.asInterface.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

public final class IOnPolygonClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnPolygonClickListener {

    IOnPolygonClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnPolygonClickListener");
    }

    @Override
    public final void onPolygonClick(IPolygonDelegate polygon) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, polygon);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
