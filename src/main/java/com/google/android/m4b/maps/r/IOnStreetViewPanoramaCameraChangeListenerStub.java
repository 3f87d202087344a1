/*
 * Receiving side of the panorama camera change link, under the same descriptor as its proxy.
 * Transaction code 1 rebuilds the StreetViewPanoramaCamera through its CREATOR, calls the
 * subclass's onStreetViewPanoramaCameraChange, and then writes only the no-exception marker,
 * because the callback returns nothing.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

public abstract class IOnStreetViewPanoramaCameraChangeListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnStreetViewPanoramaCameraChangeListener {

    public IOnStreetViewPanoramaCameraChangeListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onStreetViewPanoramaCameraChange(com.google.android.m4b.maps.c.Codecs.readParcelable(data, StreetViewPanoramaCamera.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Codes other than 1 report false.
                return false;
        }
    }
}
