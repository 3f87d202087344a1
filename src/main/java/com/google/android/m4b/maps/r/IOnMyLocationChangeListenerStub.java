/*
 * Receiving side of the location-change listener. For code 1 it rebuilds the IObjectWrapper from
 * the incoming strong binder with IObjectWrapper.Stub.asInterface and hands it to
 * onMyLocationChange.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

public abstract class IOnMyLocationChangeListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMyLocationChangeListener {

    public IOnMyLocationChangeListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onMyLocationChange(com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                // Unknown codes return false without writing to reply.
                return false;
        }
    }
}
