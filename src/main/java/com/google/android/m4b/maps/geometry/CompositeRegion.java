/*
 * Unions sub-regions behind one running bounding rectangle. add folds each non-empty sub-region's
 * bounds into that rectangle and keeps the sub-region. The point and polygon queries reject
 * anything outside the rectangle before asking the sub-regions in insertion order, answering true
 * at the first match.
 */
package com.google.android.m4b.maps.geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A Region composed of zero or more sub-regions.
 */
public final class CompositeRegion implements Region {
  /**
   * Sentinel meaning no bounds yet; add compares against it by identity, so it is never mutated.
   */
  private static final Rect2 EMPTY_BOUNDS;

  static {
    Point2 corner = new Point2(Integer.MIN_VALUE, Integer.MIN_VALUE);
    EMPTY_BOUNDS = new Rect2(corner, corner);
  }

  private List<Region> regions;
  private Rect2 bounds;

  public CompositeRegion() {
    regions = new ArrayList<Region>();
    bounds = EMPTY_BOUNDS;
  }

  public CompositeRegion(Region... regions) {
    this(Arrays.asList(regions));
  }

  private CompositeRegion(Collection<? extends Region> regions) {
    this(regions.size());
    for (Region region : regions) {
      add(region);
    }
  }

  public CompositeRegion(int capacity) {
    regions = new ArrayList<Region>(capacity);
    bounds = EMPTY_BOUNDS;
  }

  public final void add(Region region) {
    Rect2 bounds = region.getBounds();
    // Identity check that skips only sub-regions whose getBounds returns this very sentinel, such
    // as an empty CompositeRegion.
    if (bounds == EMPTY_BOUNDS) {
      return;
    }
    if (this.bounds == EMPTY_BOUNDS) {
      // Copies the first bounds so that later in-place include calls alter neither the shared
      // sentinel nor the sub-region's own rectangle.
      this.bounds = new Rect2(new Point2(bounds.min), new Point2(bounds.max));
    } else {
      this.bounds.include(bounds);
    }
    regions.add(region);
  }

  @Override
  public final Rect2 getBounds() {
    return bounds;
  }

  @Override
  public final boolean contains(Point2 point) {
    if (!bounds.contains(point)) {
      return false;
    }
    for (int i = 0; i < regions.size(); ++i) {
      if (regions.get(i).contains(point)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean intersects(Polygon polygon) {
    Rect2 pBounds = polygon.getBounds();
    if (!bounds.intersects(pBounds)) {
      return false;
    }
    for (int i = 0; i < regions.size(); ++i) {
      if (regions.get(i).intersects(polygon)) {
        return true;
      }
    }
    return false;
  }

}
