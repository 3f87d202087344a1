// Stand-in for Play services' dynamic IObjectWrapper (the client library is served on Maven Central,
// but it calls the Play services app on the device, which this machine lacks): an object handed across the
// maps binder interfaces; in one process the binder is the wrapper itself.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class Stub extends Binder implements IObjectWrapper {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            throw new UnsupportedOperationException("object wrappers are only handed over in one process");
        }
    }
}
