package com.google.android.m4b.maps.af;

import com.google.android.m4b.maps.streetview.br;

/**
 * Forwards a few select map events to an {@link br}.
 */
final class IndoorStateForwarder implements com.google.android.m4b.maps.al.q {

  private final br a;

  IndoorStateForwarder(br delegate) {
    this.a = delegate;
  }

  @Override
  public final void g_() {
  }

  @Override
  public final void a(com.google.android.m4b.maps.an.u mapData) {
    a.a(mapData);
  }

  @Override
  public final void a() {
    a.a();
  }
}
