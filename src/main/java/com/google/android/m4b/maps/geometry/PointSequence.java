/*
 * Builder stores a copy of each added point, doubling its array when full; build trims the array
 * to the count, so later edits to the caller's points do not reach the sequence.
 */
package com.google.android.m4b.maps.geometry;

import java.util.Arrays;

/**
 * An immutable sequence of points, such as a path's vertices.
 */
public final class PointSequence {
  private final Point2[] points;

  private PointSequence(Point2[] points) {
    this.points = points;
  }

  public int size() {
    return points.length;
  }

  public Point2 get(int index) {
    return points[index];
  }

  public static final class Builder {
    private Point2[] points;
    private int count;

    public Builder(int capacity) {
      // A capacity of zero or less becomes one, so doubling in add always grows the array.
      points = new Point2[Math.max(1, capacity)];
    }

    public Builder add(Point2 point) {
      if (count == points.length) {
        points = Arrays.copyOf(points, count * 2);
      }
      points[count++] = new Point2(point);
      return this;
    }

    public PointSequence build() {
      return new PointSequence(Arrays.copyOf(points, count));
    }
  }
}
