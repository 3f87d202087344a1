/*
 * Proxy that sends the Location as a parcelable on code 1. The stub reads it back with
 * Location.CREATOR, so both sides must keep using the parcelable path.
 */
package com.google.android.m4b.maps.r;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

public final class IOnMyLocationClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMyLocationClickListener {

    IOnMyLocationClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMyLocationClickListener");
    }

    @Override
    public final void onMyLocationClick(Location location) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, location);
        // No reply value follows; only the exception status of the call is checked.
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
