/*
 * Receiving side of the button-click listener. Code 1 invokes onMyLocationButtonClick, then writes
 * the no-exception header followed by its boolean; other codes return false.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

public abstract class IOnMyLocationButtonClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMyLocationButtonClickListener {

    public IOnMyLocationButtonClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                // Nothing is read from data, because the proxy sends no arguments.
                boolean result = this.onMyLocationButtonClick();
                reply.writeNoException();
                com.google.android.m4b.maps.c.Codecs.writeBoolean(reply, result);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
