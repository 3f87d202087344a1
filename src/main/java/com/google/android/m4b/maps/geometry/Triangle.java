package com.google.android.m4b.maps.geometry;

/**
 * A triangle given by its three corners, in either winding.
 */
public final class Triangle extends Polygon {
  private final Point2[] corners;

  public Triangle(Point2[] corners) {
    this.corners = corners;
  }

  @Override
  public Point2 vertex(int idx) {
    return corners[idx];
  }

  @Override
  public int vertexCount() {
    return 3;
  }

  /** Inside or on an edge: the point is on the same side of all three edges. */
  @Override
  public boolean contains(Point2 p) {
    long d1 = Point2.cross(corners[0], corners[1], p);
    long d2 = Point2.cross(corners[1], corners[2], p);
    long d3 = Point2.cross(corners[2], corners[0], p);
    boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
    boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;
    return !(hasNegative && hasPositive);
  }
}
