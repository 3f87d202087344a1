package com.google.android.m4b.maps.geometry;

/**
 * A convex polygon.
 *
 * Implementation note: all implementations guarantee that the vertices they 
 * return are always the same object.  This means you can safely use == to 
 * compare vertex references.
 */
public abstract class Polygon implements Region {
  /**
   * Get the vertex at position {@code idx}.
   *
   * If 0 <= idx < vertexCount() then it should return the vertex with that
   * index.  For all other inputs the results are unspecified; implementations
   * are free to throw exceptions or provide workable values.
   *
   * The vertices should be in clockwise order.
   */
  public abstract Point2 vertex(int idx);

  /**
   * The number of vertices in the polygon.
   */
  public abstract int vertexCount();

  public Rect2 getBounds() {
    int minX = vertex(0).x;
    int maxX = vertex(0).x;
    int minY = vertex(0).y;
    int maxY = vertex(0).y;

    for (int i = 1; i < vertexCount(); i++) {
      minX = Math.min(minX, vertex(i).x);
      maxX = Math.max(maxX, vertex(i).x);
      minY = Math.min(minY, vertex(i).y);
      maxY = Math.max(maxY, vertex(i).y);
    }

    return new Rect2(new Point2(minX, minY), new Point2(maxX, maxY));
  }

  public abstract boolean contains(Point2 point);

  /**
   * Check whether the edges of two polygons intersect by comparing the
   * line segments between vertices only. 
   * Returns true if the polygons' edges intersect, otherwise false
   */
  private boolean edgesIntersect(Polygon n) {
    int count = vertexCount();
    int ocount = n.vertexCount();
    if (count == 0 || ocount == 0) {
      return false;
    }
    Point2 prev = lastVertex();
    Point2 olast = n.lastVertex();
    for (int i = 0; i < count; i++) {
      Point2 cur = vertex(i);
      Point2 oprev = olast;
      for (int j = 0; j < ocount; j++) {
        Point2 ocur = n.vertex(j);
        if (Point2.segmentsIntersect(prev, cur, oprev, ocur)) {
          return true;
        }
        oprev = ocur;
      }
      prev = cur;
    }
    return false;
  }

  public boolean contains(Polygon n) {
    // Check to see if the rects intersect
    if (!getBounds().intersects( n.getBounds())) {
      return false;
    }

    // check each point to see if they are contained.     
    for (int j = 0; j < n.vertexCount(); j++) {
      if (!contains(n.vertex(j))) {
        return false;
      }
    }

    // Check to see if edges intersect. 
    if (edgesIntersect(n)) {
      return false;
    }
    
    return true;
  }

  /**
   * Returns the last Point in the list, for efficient use with segmentsIntersect()
   * Can types which know the segmentsIntersect algo may provide an efficient
   * implementation.
   *
   * @return The last Point in the list
   */
  public Point2 lastVertex() {
    return vertex(vertexCount() - 1);
  }

  /**
   * Returns true if this polygon intersects the other polygon.
   *
   * @return True if the polygons intersect, false if not
   */
  public boolean intersects(Polygon n) {
    Rect2 myBounds = getBounds();
    Rect2 otherBounds = n.getBounds(); 
    return myBounds.intersects(otherBounds ) && (contains(n.vertex(0)) 
        || n.contains(vertex(0)) || edgesIntersect(n));
  }
}
