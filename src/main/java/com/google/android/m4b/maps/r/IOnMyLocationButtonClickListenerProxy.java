/*
 * Calls the remote button-click listener on code 1, writing nothing besides what
 * obtainAndWriteInterfaceToken puts in, and returns the boolean read from the reply.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

public final class IOnMyLocationButtonClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMyLocationButtonClickListener {

    IOnMyLocationButtonClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    public final boolean onMyLocationButtonClick() {
        Parcel reply = this.transactAndReadException(1, this.obtainAndWriteInterfaceToken());
        boolean result = com.google.android.m4b.maps.c.Codecs.readBoolean(reply);
        // Recycled after the read because this method owns the reply parcel.
        reply.recycle();
        return result;
    }

}
