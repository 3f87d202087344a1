/*
 * Receiving side of the drag listener. dispatchTransaction maps code 1 to a, 2 to c and 3 to b,
 * and every handled code breaks out to one shared writeNoException.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public abstract class IOnMarkerDragListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMarkerDragListener {

    public IOnMarkerDragListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMarkerDragListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.a(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                this.c(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
                break;
            case 3:
                this.b(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                // Unknown codes return false before reply is touched, so nothing is written for
                // them.
                return false;
        }
        // Reached only through a break, after the chosen callback has returned normally.
        reply.writeNoException();
        return true;
    }
}
