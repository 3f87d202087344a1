/*
 * Sends onMapReady across Binder. The j_2 argument is written with writeInterface rather than as a
 * parcelable, and the call is sent as code 1 with no value returned.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

public final class IOnMapReadyCallbackProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMapReadyCallback {

    IOnMapReadyCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final void onMapReady(j_2 map) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, map);
        // The stub turns this back into a j_2 by passing the received strong binder to k.a.
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
