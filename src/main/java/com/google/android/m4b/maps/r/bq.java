package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class bq extends com.google.android.m4b.maps.c.BaseStub implements bp {

    public bq() {
        super("com.google.android.m4b.maps.internal.IOnMapReadyCallback");
    }

    public static bp a(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.m4b.maps.internal.IOnMapReadyCallback");
            return iInterface instanceof bp ? (bp) iInterface : new br(binder);
        }
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.a(k.a(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
