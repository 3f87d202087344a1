package com.google.android.m4b.maps.af;

/**
 * Hands the camera position derived from a position to an {@link a}.
 */
final class c_2 implements Runnable {
  private final a b;
  private final com.google.android.m4b.maps.aw.b_2 a_4;

  c_2(a target, com.google.android.m4b.maps.aw.b_2 position) {
    this.b = target;
    this.a_4 = position;
  }

  @Override
  public final void run() {
    b.a(d_2.a(b.d.a(a_4, -1.0f)));
  }

}
