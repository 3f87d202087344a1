package com.google.android.m4b.maps.geometry;

/**
 * A view region that may run past the world's edge: a polygon with clip-aware edges.
 */
public abstract class PolygonRegion implements Region {
  protected boolean needsClipping;

  public abstract Polygon getPolygon();

  public abstract ClipTest getClipTest();

  public abstract int vertexCount();

  public abstract Point2 vertex(int n);

  /** Stores edge n's end points in segment[0] and segment[1]. */
  public abstract void getEdge(int n, Point2[] segment);
}
