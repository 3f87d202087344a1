/*
 * Relays point events from the au.aj interface to listeners held on a MapViewImpl, passing each
 * point's g() value; the two no-argument callbacks do nothing.
 */
package com.google.android.m4b.maps.af;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.RuntimeRemoteException;

/**
 * Forwards map events to the listeners set on a {@link MapViewImpl}.
 */
final class ar implements com.google.android.m4b.maps.au.aj {

  private final MapViewImpl a;

  ar(MapViewImpl mapView) {
    this.a = mapView;
  }

  @Override
  public final void b(com.google.android.m4b.maps.be.e_2 tile) {
    // A null listener means none is set, so the event is dropped; a RemoteException is rethrown
    // unchecked.
    if (a.q_4 != null) {
      try {
        a.q_4.a(tile.g());
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
    }
  }

  @Override
  public final void a(com.google.android.m4b.maps.be.e_2 tile) {
    if (a.r != null) {
      try {
        a.r.a(tile.g());
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
    }
  }

  @Override
  public final void b() {}

  @Override
  public final void a() {}
}
