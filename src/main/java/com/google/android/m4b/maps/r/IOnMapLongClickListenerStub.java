/*
 * Receiving side of the long-click listener: subclasses implement onMapLongClick, and
 * dispatchTransaction unpacks incoming calls into it.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.LatLng;

public abstract class IOnMapLongClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMapLongClickListener {

    public IOnMapLongClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMapLongClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                // Reads the LatLng through LatLng.CREATOR, mirroring the proxy, which wrote it
                // with writeParcelable.
                this.onMapLongClick(com.google.android.m4b.maps.c.Codecs.readParcelable(data, LatLng.CREATOR));
                // Written only after the callback returns, so a callback that throws never reaches
                // this line.
                reply.writeNoException();
                return true;
            default:
                // Unknown codes return false and leave reply untouched.
                return false;
        }
    }
}
