/*
 * Area shape with a bounding rectangle and point and polygon hit tests.
 */
package com.google.android.m4b.maps.geometry;

public interface Region {

  public Rect2 getBounds();
  public boolean contains(Point2 point);
  public boolean intersects(Polygon polygon);

}
