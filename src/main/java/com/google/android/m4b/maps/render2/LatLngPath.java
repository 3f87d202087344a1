package com.google.android.m4b.maps.render2;

import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.geometry.PointSequence;

import java.util.LinkedList;

/**
 * A path of LatLngs in world coordinates.
 */
final class LatLngPath {
  private final LinkedList<Point2> points;

  /**
   * Constructs the LatLngPath with the provided start and end.
   */
  public LatLngPath(Point2 start, Point2 end) {
    this.points = new LinkedList<Point2>();
    this.points.add(start);
    this.points.add(end);
  }

  /**
   * Joins this path with another.
   *
   * @param other the path we are joining with. It is joined in front of this path if its end point
   *        matches the start point of this one, or behind it if its start point matches the end
   *        point of this one.
   * @return if the LatLngPaths were joined together or not.
   */
  public boolean join(LatLngPath other) {
    if (other.points.getLast().equals(this.points.getFirst())) {
      this.points.removeFirst();
      this.points.addAll(0, other.points);
      return true;
    }
    if (other.points.getFirst().equals(this.points.getLast())) {
      this.points.removeLast();
      this.points.addAll(other.points);
      return true;
    }
    return false;
  }

  public Point2 getEnd() {
    return points.getLast();
  }

  public Point2 getStart() {
    return points.getFirst();
  }

  public PointSequence toLatLngSequence() {
    PointSequence.Builder latLngs = new PointSequence.Builder(points.size());

    for (Point2 point : points) {
      latLngs.add(point);
    }

    return latLngs.build();
  }
}
