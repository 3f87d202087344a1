/*
 * Receiving side of the marker-click listener. dispatchTransaction converts the incoming binder
 * with IMarkerDelegate.Stub.asInterface, calls onMarkerClick, and writes the boolean result back.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public abstract class IOnMarkerClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMarkerClickListener {

    public IOnMarkerClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                boolean result = this.onMarkerClick(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // Order matters: writeNoException comes first and the boolean second. This matches
                // the proxy, which calls readBoolean only after transactAndReadException.
                com.google.android.m4b.maps.c.Codecs.writeBoolean(reply, result);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
