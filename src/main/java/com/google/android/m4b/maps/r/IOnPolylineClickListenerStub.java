/*
 * Receiving side of the polyline click link, under the proxy's descriptor string. Transaction code
 * 1 reads the strong binder, wraps it as an IPolylineDelegate, calls the subclass's
 * onPolylineClick, and writes only the no-exception marker into the reply.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

public abstract class IOnPolylineClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnPolylineClickListener {

    public IOnPolylineClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnPolylineClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onPolylineClick(IPolylineDelegate.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                // Any code other than 1 returns false.
                return false;
        }
    }
}
