package com.google.android.m4b.maps.geometry;

/**
 * Rectangle specified by two points: min and max coordinates.
 */
public final class Rect2 extends Polygon {
  protected Point2 min;
  protected Point2 max;
  
  // rightBottom & leftTop corner cache, cleared by include().
  private volatile Point2 rightBottomCache;
  private volatile Point2 leftTopCache;
  
  public Rect2(Point2 min, Point2 max) {
    this.min = min;
    this.max = max;
  }
  
  /**
   * Returns the minimum bounding rectangle of the points. The array must not
   * be empty.
   */
  public static Rect2 boundingRect(Point2[] points) {
    Point2 p = points[0];
    int minX = p.x;
    int maxX = p.x;
    int minY = p.y;
    int maxY = p.y;
    
    for (int i = 1; i < points.length; i++) {
      p = points[i];
      minX = (p.x < minX) ? p.x : minX;
      maxX = (p.x > maxX) ? p.x : maxX;
      minY = (p.y < minY) ? p.y : minY;
      maxY = (p.y > maxY) ? p.y : maxY;
    }
    
    return new Rect2(new Point2(minX, minY), new Point2(maxX, maxY));
  }
  
  @Override
  public Rect2 getBounds() {
    return this;
  }

  /**
   * Returns true if this rectangle contains the bounds of the given polygon.
   */
  @Override
  public boolean contains(Polygon n) {
    Rect2 r = n.getBounds();
    return (min.x <= r.min.x && min.y <= r.min.y && max.x >= r.max.x
        && max.y >= r.max.y);
  }

  @Override
  public Point2 vertex(int idx) {
    switch (idx) {
      case 0: {
        if (rightBottomCache == null) {
          rightBottomCache = new Point2(max.x, min.y);
        }
        return rightBottomCache;
      }
      case 1:
        return max;
      case 2: {
        if (leftTopCache == null) {
          leftTopCache = new Point2(min.x, max.y);
        }
        return leftTopCache;
      }
      case 3:
        return min;
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }
  
  @Override
  public Point2 lastVertex() {
    return min;
  }
  
  @Override
  public int vertexCount() {
    return 4;
  }

  public Point2 getMin() {
    return min;
  }

  public Point2 getMax() {
    return max;
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof Rect2) {
      Rect2 lhs = (Rect2) o;
      return lhs.max.equals(max) && lhs.min.equals(min);
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + max.hashCode(); 
    result = 31 * result + min.hashCode(); 
    return result;
  }
  
  @Override
  public String toString() {
    return "[" + min + ", " + max + "]";
  }
  
  /**
   * Grow the rect to include the other rect.
   * 
   * @param other the rectangle that is to be included. 
   */
  final void include(Rect2 other) {
    min.x = Math.min(min.x, other.min.x);
    min.y = Math.min(min.y, other.min.y);
    max.x = Math.max(max.x, other.max.x);
    max.y = Math.max(max.y, other.max.y);
    //clear caching
    rightBottomCache = null;
    leftTopCache = null; 
  }
  
  /**
   * Returns the center point of the Rect2
   *
   * @return The center of the Rect2
   */
  public Point2 center() {
    return new Point2((min.x + max.x) / 2, (min.y + max.y) / 2);
  }
  
  /**
   * Returns the width of the Rect2
   *
   * @return The width of the Rect2
   */
  public int width() {
    return max.x - min.x;
  }
  
  /**
   * Returns the height of the Rect2
   *
   * @return The height of the Rect2
   */
  public int height() {
    return max.y - min.y;
  }
  
  @Override
  public boolean intersects(Polygon n) {
    if (n instanceof Rect2) {
      Rect2 other = (Rect2) n;
      return !(min.x > other.max.x || max.x < other.min.x || min.y > other.max.y || max.y < other.min.y);
    } else {
      return super.intersects(n);
    }
  }
  /**
   * Construct a Rect2 from an center/radius size
   *
   * @param centerX The x center of the Rect2
   * @param centerY The y center of the Rect2
   * @param radius A radius for all sides of the Rect2
   * @return The Rect2 with the given radius
   */
  public static Rect2 fromCenter(int centerX, int centerY, int radius) {
    Point2 min = new Point2(centerX - radius, centerY - radius);
    Point2 max = new Point2(centerX + radius, centerY + radius);
    return new Rect2(min, max);
  }

  /**
   * Construct a Rect2 from an center/radius size
   *
   * @param center The center of the Rect2
   * @param radius A radius for all sides of the Rect2
   * @return The Rect2 with the given radius
   */
  public static Rect2 fromCenterRadius(Point2 center, int radius) {
    return fromCenter(center.x, center.y, radius);
  }

  @Override
  public boolean contains(Point2 p) {
    return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y;
  }
}
