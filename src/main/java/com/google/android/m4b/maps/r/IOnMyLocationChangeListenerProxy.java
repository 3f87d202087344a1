/*
 * Proxy that passes the wrapped location to a remote listener on code 1, with no return value.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

public final class IOnMyLocationChangeListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMyLocationChangeListener {

    IOnMyLocationChangeListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    public final void onMyLocationChange(com.google.android.gms.dynamic.IObjectWrapper location) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        // The IObjectWrapper goes through writeInterface rather than a parcelable path, so the
        // stub must read it back with readStrongBinder.
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, location);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
