/*
 * Sends long-click callbacks to a listener in another process: the LatLng is written into a data
 * parcel and sent as transaction code 1, with no value returned.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.LatLng;

public final class IOnMapLongClickListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMapLongClickListener {

    IOnMapLongClickListenerProxy(IBinder binder) {
        // This descriptor must match the one IOnMapLongClickListenerStub passes to its base class,
        // because both sides identify the interface by it.
        super(binder, "com.google.android.m4b.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final void onMapLongClick(LatLng point) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeParcelable(data, point);
        // Code 1 is the only code the stub handles; any other code makes its dispatch return
        // false.
        this.transactAndReadExceptionReturnVoid(1, data);
    }

}
