/*
 * Receiving side of the map-ready callback, together with a static asInterface factory that turns
 * a raw IBinder into an IOnMapReadyCallback. asInterface uses a same-process implementation when
 * one exists and otherwise wraps the binder in IOnMapReadyCallbackProxy. dispatchTransaction
 * routes code 1 into onMapReady.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class IOnMapReadyCallbackStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMapReadyCallback {

    public IOnMapReadyCallbackStub() {
        super("com.google.android.m4b.maps.internal.IOnMapReadyCallback");
    }

    public static IOnMapReadyCallback asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder yields null instead of a proxy, so callers must check for null.
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.m4b.maps.internal.IOnMapReadyCallback");
            // queryLocalInterface returns an object only when the binder belongs to this process;
            // in that case calls go straight to it without parceling.
            return iInterface instanceof IOnMapReadyCallback ? (IOnMapReadyCallback) iInterface : new IOnMapReadyCallbackProxy(binder);
        }
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                // Reads a strong binder and passes it through k.a before invoking the subclass.
                this.onMapReady(k.a(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
