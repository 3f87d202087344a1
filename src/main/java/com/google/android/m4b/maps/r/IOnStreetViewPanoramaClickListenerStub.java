/*
 * Receiving side of the panorama click link, under the same descriptor as its proxy. Transaction
 * code 1 rebuilds the StreetViewPanoramaOrientation through its CREATOR, calls the subclass's
 * onStreetViewPanoramaClick, and then writes only the no-exception marker into the reply.
 */
package com.google.android.m4b.maps.r;

import android.os.Parcel;

import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public abstract class IOnStreetViewPanoramaClickListenerStub extends com.google.android.m4b.maps.c.BaseStub implements IOnStreetViewPanoramaClickListener {

    public IOnStreetViewPanoramaClickListenerStub() {
        super("com.google.android.m4b.maps.internal.IOnStreetViewPanoramaClickListener");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onStreetViewPanoramaClick(com.google.android.m4b.maps.c.Codecs.readParcelable(data, StreetViewPanoramaOrientation.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Codes other than 1 report false.
                return false;
        }
    }
}
