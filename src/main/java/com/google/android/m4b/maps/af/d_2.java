/*
 * Converts internal position and bounds types into the public camera and constraint models, and
 * premultiplies ARGB colors.
 */
package com.google.android.m4b.maps.af;

import android.graphics.Color;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Utility methods for handling camera settings.
 */
public final class d_2 {

  public static CameraPosition a(com.google.android.m4b.maps.aw.b_2 position) {
    return
        new CameraPosition.Builder()
            .target(position.b().g())
            .zoom(position.a())
            .bearing(position.d())
            .tilt(position.c())
            .build();
  }

  public static com.google.android.m4b.maps.be.v a(LatLngBounds bounds) {
    // detect if bounds cross the antimeridian.
    if (bounds.northeast.longitude >= bounds.southwest.longitude) {
      com.google.android.m4b.maps.be.m constraint = new com.google.android.m4b.maps.be.m(
          new com.google.android.m4b.maps.be.e_2(bounds.southwest),
          new com.google.android.m4b.maps.be.e_2(bounds.northeast));
      return com.google.android.m4b.maps.be.v.a(constraint);
    }
    // Reached when northeast longitude is below southwest, for example 170 to -170; northeast is
    // passed through d with the point (1 << 30, 0) before building the box.
    com.google.android.m4b.maps.be.m constraint = new com.google.android.m4b.maps.be.m(
        new com.google.android.m4b.maps.be.e_2(bounds.southwest),
        new com.google.android.m4b.maps.be.e_2(bounds.northeast)
            .d(new com.google.android.m4b.maps.be.e_2(1 << 30, 0)));
    return com.google.android.m4b.maps.be.v.a(constraint);
  }

  /**
   * Converts an unpremultiplied argb to premultiplied.
   */
  public static int a(int color) {
    int a = Color.alpha(color);
    // Each channel is scaled by alpha with truncating integer division, for example alpha 128 and
    // red 255 give 255 * 128 / 255 = 128; alpha stays unchanged and products stay far below int
    // overflow.
    int r = Color.red(color) * a / 255;
    int g = Color.green(color) * a / 255;
    int b = Color.blue(color) * a / 255;

    return Color.argb(a, r, g, b);
  }

}
