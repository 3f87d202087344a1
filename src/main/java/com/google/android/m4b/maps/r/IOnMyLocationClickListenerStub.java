/*
 * Receiving side of the location-click listener. For code 1 it reads a Location through
 * Location.CREATOR, invokes onMyLocationClick, and then writes the no-exception header.
 */
package com.google.android.m4b.maps.r;

import android.location.Location;
import android.os.Parcel;

public abstract class IOnMyLocationClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnMyLocationClickListener {

    public IOnMyLocationClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnMyLocationClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onMyLocationClick(com.google.android.m4b.maps.c.Codecs.readParcelable(data, Location.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Unknown codes return false and leave reply untouched.
                return false;
        }
    }
}
