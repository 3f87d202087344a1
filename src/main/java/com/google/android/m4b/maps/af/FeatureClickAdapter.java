/*
 * Turns a selected map layer into a PointOfInterest for an OnPoiClickListener. Only an az.l layer
 * is handled: its l() reference gives the name from f() and the coordinates from c(), and the
 * layer's own h() gives the third argument.
 */
package com.google.android.m4b.maps.af;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.google.android.m4b.maps.model.RuntimeRemoteException;
import com.google.android.m4b.maps.listener.OnPoiClickListener;

/**
 * Listens for when a place is selected and fires an event to the listener if a
 * place was selected.
 */
final class FeatureClickAdapter implements com.google.android.m4b.maps.au.e_2 {
  private final OnPoiClickListener a;

  FeatureClickAdapter(OnPoiClickListener listener) {
    this.a = listener;
  }

  @Override
  public final void a(com.google.android.m4b.maps.au.c_2 preferredLayer) {
    com.google.android.m4b.maps.z.v.a.a();
    // A layer of any other type is ignored, and the listener is not called.
    if (preferredLayer instanceof com.google.android.m4b.maps.az.l) {
      com.google.android.m4b.maps.az.l l = (com.google.android.m4b.maps.az.l) preferredLayer;
      com.google.android.m4b.maps.an.ak ref = l.l();
      String name = ref.f();
      com.google.android.m4b.maps.be.e_2 at = ref.c();
      LatLng googPlace = new LatLng(at.d(), at.f());
      PointOfInterest place = new PointOfInterest(googPlace, name,
          preferredLayer.h());
      try {
        // A RemoteException from the listener is rethrown unchecked as RuntimeRemoteException, so
        // it reaches whoever called a(...).
        a.a(place);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
    }
  }
}
