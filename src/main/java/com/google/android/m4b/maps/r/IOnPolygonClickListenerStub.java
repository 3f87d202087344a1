/*
 * Receiving side of the polygon click link, using the same descriptor as the proxy. Transaction
 * code 1 reads the strong binder written by the proxy, wraps it as an IPolygonDelegate, and passes
 * it to the subclass's onPolygonClick.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

public abstract class IOnPolygonClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnPolygonClickListener {

    public IOnPolygonClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnPolygonClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onPolygonClick(IPolygonDelegate.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                // Unknown transaction codes are left unhandled and return false.
                return false;
        }
    }
}
