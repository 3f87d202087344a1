/*
 * Sends the three drag callbacks over Binder. Each one writes the marker delegate with
 * writeInterface and sends its own fixed transaction code; none reads a value back.
 */
package com.google.android.m4b.maps.r;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public final class IOnMarkerDragListenerProxy extends com.google.android.m4b.maps.c.BaseProxy implements IOnMarkerDragListener {

    IOnMarkerDragListenerProxy(IBinder binder) {
        super(binder, "com.google.android.m4b.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final void a(IMarkerDelegate marker) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, marker);
        this.transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final void b(IMarkerDelegate marker) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, marker);
        // b is sent as code 3 and c as code 2, so the codes do not follow declaration order. The
        // stub maps 3 to b and 2 to c, so these numbers must stay in step with it, whatever order
        // the methods are declared in.
        this.transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void c(IMarkerDelegate marker) {
        Parcel data = this.obtainAndWriteInterfaceToken();
        com.google.android.m4b.maps.c.Codecs.writeInterface(data, marker);
        // Code 2 reaches c in the stub; if this number changed without a matching change in the
        // stub, the call would go to the wrong method.
        this.transactAndReadExceptionReturnVoid(2, data);
    }
}
