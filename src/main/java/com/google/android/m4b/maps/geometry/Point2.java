package com.google.android.m4b.maps.geometry;

import com.google.android.m4b.maps.model.LatLng;

import java.io.DataInput;
import java.io.IOException;

/**
 * A mutable point in the Mercator plane of {@link MercatorMath}: x and y in [-2^29, 2^29), y to
 * the north.
 */
public final class Point2 {
  public int x;
  public int y;

  public Point2() {}

  public Point2(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public Point2(Point2 other) {
    this(other.x, other.y);
  }

  public Point2(LatLng latLng) {
    this(MercatorMath.lngToX(latLng.longitude), MercatorMath.latToY(latLng.latitude));
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public Point2 set(int x, int y) {
    this.x = x;
    this.y = y;
    return this;
  }

  public void copyTo(Point2 out) {
    out.x = x;
    out.y = y;
  }

  public LatLng toLatLng() {
    return new LatLng(MercatorMath.yToLat(y), MercatorMath.xToLng(x));
  }

  public boolean isOutOfBounds() {
    return MercatorMath.isOutOfBounds(x, y);
  }

  /**
   * Stores in out this point snapped to the pixel grid of the given zoom, so that a camera
   * centred on it draws the map on whole pixels. An odd aspect ratio (e.g. 3:2) puts the centre
   * between pixels vertically, so y is then snapped half a pixel off.
   */
  public void roundForZoom(Point2 out, float zoom, float aspect) {
    int unit = Math.max(1, Math.round(MercatorMath.zoomToResolution(zoom)));
    int snappedX = (int) Math.round((double) x / unit) * unit;
    int snappedY = (int) Math.round((double) y / unit) * unit;
    if (aspect != Math.round(aspect)) {
      snappedY += unit / 2;
    }
    out.x = MercatorMath.wrapCoord(snappedX);
    out.y = MercatorMath.clampCoord(snappedY);
  }

  /** Stores in out this point with x wrapped and y clamped into the Mercator range. */
  public void roundToGrid(Point2 out) {
    out.x = MercatorMath.wrapCoord(x);
    out.y = MercatorMath.clampCoord(y);
  }

  /** The z of the cross product (b - a) x (p - a): positive when p lies left of a->b. */
  static long cross(Point2 a, Point2 b, Point2 p) {
    return ((long) b.x - a.x) * ((long) p.y - a.y) - ((long) b.y - a.y) * ((long) p.x - a.x);
  }

  /** Whether p lies strictly right of the directed edge a->b (outside a counter-clockwise ring). */
  public static boolean isOutside(Point2 a, Point2 b, Point2 p) {
    return cross(a, b, p) < 0;
  }

  /** Whether the segments a-b and c-d cross or touch. */
  public static boolean segmentsIntersect(Point2 a, Point2 b, Point2 c, Point2 d) {
    long d1 = Long.signum(cross(c, d, a));
    long d2 = Long.signum(cross(c, d, b));
    long d3 = Long.signum(cross(a, b, c));
    long d4 = Long.signum(cross(a, b, d));
    if (d1 * d2 < 0 && d3 * d4 < 0) {
      return true;
    }
    return (d1 == 0 && onSegment(c, d, a)) || (d2 == 0 && onSegment(c, d, b))
        || (d3 == 0 && onSegment(a, b, c)) || (d4 == 0 && onSegment(a, b, d));
  }

  private static boolean onSegment(Point2 a, Point2 b, Point2 p) {
    return Math.min(a.x, b.x) <= p.x && p.x <= Math.max(a.x, b.x)
        && Math.min(a.y, b.y) <= p.y && p.y <= Math.max(a.y, b.y);
  }

  /**
   * Whether the edge a-b crosses the ray from p towards +x (one step of the even-odd point in
   * polygon test); an edge is counted on its lower end only, so a vertex on the ray counts once.
   */
  public static boolean edgeCrossesRay(Point2 a, Point2 b, Point2 p) {
    if ((a.y > p.y) == (b.y > p.y)) {
      return false;
    }
    double crossX = a.x + (double) (p.y - a.y) * (b.x - a.x) / (b.y - a.y);
    return p.x < crossX;
  }

  /** Reads vertex number index with the reader and stores it at coords[2 * index], coords[2 * index + 1]. */
  public static void readVertex(DataInput in, VertexReader reader, int[] coords, int index)
      throws IOException {
    Point2 point = new Point2();
    reader.read(in, point);
    coords[2 * index] = point.x;
    coords[2 * index + 1] = point.y;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Point2)) {
      return false;
    }
    Point2 other = (Point2) o;
    return x == other.x && y == other.y;
  }

  @Override
  public int hashCode() {
    return 31 * x + y;
  }

  @Override
  public String toString() {
    return "(" + x + "," + y + ")";
  }
}
