/*
 * Receiving side of the point-of-interest click link, registered under the same descriptor string
 * as the proxy. Transaction code 1 rebuilds the PointOfInterest from the parcel through its
 * CREATOR and hands it to the subclass's onPoiClick.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.PointOfInterest;

public abstract class IOnPoiClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnPoiClickListener {

    public IOnPoiClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnPoiClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onPoiClick(com.google.android.m4b.maps.c.Codecs.readParcelable(data, PointOfInterest.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Codes other than 1 are not handled here and report false.
                return false;
        }
    }
}
