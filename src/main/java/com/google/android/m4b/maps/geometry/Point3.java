package com.google.android.m4b.maps.geometry;

/**
 * A mutable point in Mercator space with a height: x and y as in {@link Point2}, z up.
 */
public final class Point3 {
  private int x;
  private int y;
  private int z;

  public Point3 set(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
    return this;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  /** out = a - b. */
  public static void subtract(Point3 a, Point3 b, Point3 out) {
    out.set(a.x - b.x, a.y - b.y, a.z - b.z);
  }

  /** Stores in out this offset with x taken the short way round the world. */
  public void normalize(Point3 out) {
    out.set(MercatorMath.wrapCoord(x), y, z);
  }
}
