/*
 * Four-point polygon whose bounding rectangle is computed once at construction. fromCorners builds
 * it, and the containment and segment tests walk the edges 0-1, 1-2, 2-3 and 3-0. wrapped shifts a
 * shape that pokes past the Mercator x range back by one world width.
 */
package com.google.android.m4b.maps.geometry;

import java.util.Arrays;

/**
 * A quadrilateral, defined by its 4 corners.
 */
public final class Quadrilateral extends Polygon {
  private Rect2 bounds;
  private Point2[] vertices;

  protected Quadrilateral(Point2[] vertices) {
    this.vertices = vertices;
    bounds = Rect2.boundingRect(vertices);
  }

  public static Quadrilateral fromCorners(
      Point2 c0, Point2 c1, Point2 c2, Point2 c3) {
    // Swaps the last two corners, because the edge tests treat neighbouring slots, and slots 3 and
    // 0, as edges.
    return new Quadrilateral(new Point2[] {c0, c1, c3, c2});
  }

  public final boolean crossesWorldEdge() {
    return bounds.max.isOutOfBounds() || bounds.min.isOutOfBounds();
  }

  public final Quadrilateral wrapped() {
    int numPoints = vertices.length;
    Point2[] wrapPts = new Point2[numPoints];
    for (int i = 0; i < numPoints; ++i) {
      wrapPts[i] = new Point2(vertices[i]);
    }

    int delta = 0;
    // One world width is 2^30 because the x range is [-2^29, 2^29); e.g. max.x = 2^29 + 10 becomes
    // -2^29 + 10. Only one side is ever shifted, and an x exactly at MAX_COORDINATE is left
    // unshifted.
    if (bounds.max.x > MercatorMath.MAX_COORDINATE) {
      delta = -1 << 30;
    } else if (bounds.min.x < -MercatorMath.MAX_COORDINATE) {
      delta = 1 << 30;
    } else {
      return this;
    }
    for (int i = 0; i < numPoints; ++i) {
      wrapPts[i].x += delta;
    }
    return new Quadrilateral(wrapPts);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Quadrilateral)) {
      return false;
    }
    Quadrilateral pgon = (Quadrilateral) o;
    return Arrays.equals(vertices, pgon.vertices);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(vertices);
  }

  @Override
  public final String toString() {
    return "[" + vertices[0] + "," + vertices[1] + "," + vertices[2] + "," + vertices[3] + "]";
  }

  @Override
  public final boolean contains(Point2 pt) {
    int crossings = 0;
    if (Point2.edgeCrossesRay(vertices[0], vertices[1], pt)) {
      ++crossings;
    }
    if (Point2.edgeCrossesRay(vertices[1], vertices[2], pt)) {
      ++crossings;
    }
    if (Point2.edgeCrossesRay(vertices[2], vertices[3], pt)) {
      ++crossings;
    }
    if (Point2.edgeCrossesRay(vertices[3], vertices[0], pt)) {
      ++crossings;
    }
    // Counts the edges hit by a ray cast from pt; exactly one hit counts as inside, so 0 or 2 hits
    // mean outside.
    return crossings == 1;
  }

  @Override
  public final boolean contains(Polygon pgon) {
    // Cheap bounding-rectangle rejection before checking that every vertex of pgon lies inside.
    if (!bounds.intersects(pgon.getBounds())) {
      return false;
    }
    for (int i = 0; i < pgon.vertexCount(); ++i) {
      if (!contains(pgon.vertex(i))) {
        return false;
      }
    }
    return true;
  }

  public final boolean intersectsSegment(Point2 a, Point2 b) {
    // An endpoint inside covers a segment that lies fully within the shape, since such a segment
    // crosses no edge.
    if (contains(a) || contains(b)) {
      return true;
    }
    return Point2.segmentsIntersect(a, b, vertices[0], vertices[1])
        || Point2.segmentsIntersect(a, b, vertices[1], vertices[2])
        || Point2.segmentsIntersect(a, b, vertices[2], vertices[3])
        || Point2.segmentsIntersect(a, b, vertices[3], vertices[0]);
  }

  public final Point2 getThirdVertex() {
    return vertices[2];
  }

  public final Point2 getFourthVertex() {
    return vertices[3];
  }

  @Override
  public final int vertexCount() {
    return 4;
  }

  @Override
  public final Point2 vertex(int vertexNdx) {
    return vertices[vertexNdx];
  }

  @Override
  public final Point2 lastVertex() {
    return vertices[3];
  }

  @Override
  public final Rect2 getBounds() {
    return bounds;
  }

}
