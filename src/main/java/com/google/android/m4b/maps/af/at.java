package com.google.android.m4b.maps.af;

/**
 * Adapts an {@link an} to the {@link com.google.android.m4b.maps.au.ai} interface.
 */
final class at implements com.google.android.m4b.maps.au.ai {

  private final an a;

  at(an closedFilter) {
    a = closedFilter;
  }

  @Override
  public final boolean a(com.google.android.m4b.maps.be.e_2 pt) {
    return a.f();
  }

  @Override
  public final boolean b(com.google.android.m4b.maps.be.e_2 pt) {
    return a.e_();
  }

}
