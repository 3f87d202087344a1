/*
 * Receiving side of the panorama location change link, under the same descriptor as its proxy.
 * Transaction code 1 rebuilds the StreetViewPanoramaLocation through its CREATOR, passes it to the
 * subclass's onStreetViewPanoramaChange, and then writes only the no-exception marker into the
 * reply.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

public abstract class IOnStreetViewPanoramaChangeListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnStreetViewPanoramaChangeListener {

    public IOnStreetViewPanoramaChangeListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnStreetViewPanoramaChangeListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onStreetViewPanoramaChange(com.google.android.m4b.maps.c.Codecs.readParcelable(data, StreetViewPanoramaLocation.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Codes other than 1 report false.
                return false;
        }
    }
}
