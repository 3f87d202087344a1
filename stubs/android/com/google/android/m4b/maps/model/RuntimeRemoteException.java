// Stand-in for the maps SDK's public RuntimeRemoteException (the SDK is not served): a
// RemoteException rethrown unchecked.
package com.google.android.m4b.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
