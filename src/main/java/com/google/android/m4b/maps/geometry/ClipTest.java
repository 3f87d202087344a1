package com.google.android.m4b.maps.geometry;

/**
 * The bounds of a view region, with whether they run past the world's east or west edge (x
 * outside [-2^29, 2^29]); such a region also covers the wrapped copy of what lies past the edge.
 */
public final class ClipTest {
  private static final int HALF_WORLD = 1 << 29;
  private static final int WORLD = 1 << 30;

  public final boolean needsClipping;
  private final Rect2 bounds;

  private ClipTest(Rect2 bounds) {
    this.bounds = bounds;
    needsClipping = bounds.min.x < -HALF_WORLD || bounds.max.x > HALF_WORLD;
  }

  public static ClipTest forBounds(Rect2 bounds) {
    return new ClipTest(bounds);
  }

  /** Whether the rectangle may meet the region, also through the world's wrap-around. */
  public boolean mayIntersect(Rect2 other) {
    if (bounds.intersects(other)) {
      return true;
    }
    if (!needsClipping) {
      return false;
    }
    int shift = bounds.min.x < -HALF_WORLD ? -WORLD : WORLD;
    return bounds.intersects(new Rect2(new Point2(other.min.x + shift, other.min.y),
        new Point2(other.max.x + shift, other.max.y)));
  }

  /** The minimum corner of the bounds. */
  public Point2 getFirstBound() {
    return bounds.min;
  }

  /** The maximum corner of the bounds. */
  public Point2 getSecondBound() {
    return bounds.max;
  }
}
