package com.google.android.m4b.maps.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.m4b.maps.model.RuntimeRemoteException;

/**
 * Client side of a binder interface: writes the interface token and sends transactions to the
 * remote binder.
 */
public class BaseProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BaseProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A new request parcel that starts with the interface token. */
  protected final Parcel obtainAndWriteInterfaceToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Sends the request and returns the checked reply, which the caller recycles. */
  protected final Parcel transactAndReadException(int code, Parcel data) {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RemoteException e) {
      reply.recycle();
      throw new RuntimeRemoteException(e);
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }

  /** Sends the request and checks the reply, which carries no value. */
  protected final void transactAndReadExceptionReturnVoid(int code, Parcel data) {
    transactAndReadException(code, data).recycle();
  }
}
