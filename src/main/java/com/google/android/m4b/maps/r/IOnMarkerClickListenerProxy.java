/*
 * Proxy for marker-click listeners. It writes the marker delegate with writeInterface, sends code
 * 1, and reads from the reply parcel the boolean that the remote listener returned.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public final class IOnMarkerClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMarkerClickListener {

    IOnMarkerClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMarkerClickListener");
    }

    @Override
    public final boolean onMarkerClick(IMarkerDelegate delegate) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, delegate);
        Parcel reply = this.transactAndReadException(1, data);
        boolean result = com.google.android.m4b.maps.c.Codecs.readBoolean(reply);
        // This method owns the reply parcel, so it recycles it, but only after the boolean has
        // been read from it.
        reply.recycle();
        return result;
    }

}
