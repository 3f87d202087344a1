/*
 * Holds reusable camera-position and camera-relative point scratch values per thread.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.geometry.Point3;

final class MatrixPair {
  public final Point3 viewMatrix = new Point3();
  public final Point3 modelMatrix = new Point3();
}
