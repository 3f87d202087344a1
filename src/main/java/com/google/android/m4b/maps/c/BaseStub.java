package com.google.android.m4b.maps.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of a binder interface: checks the interface token and hands each call to
 * {@link #dispatchTransaction}.
 */
public class BaseStub extends Binder implements IInterface {

  protected BaseStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply, flags);
  }

  /** Handles call code; false when the code is not one of the interface's. */
  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    return false;
  }
}
