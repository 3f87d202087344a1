/*
 * Tests point containment and polygon intersection for quadrilaterals, rectangles and composite
 * regions. Triangle lists are read from a byte stream through a vertex reader, and Point2 must
 * round-trip a LatLng through Mercator coordinates.
 */
package com.google.android.m4b.maps.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.m4b.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

public class GeometryTest {

  private static Point2 p(int x, int y) {
    return new Point2(x, y);
  }

  @Test
  public void quadrilateralContainsInsidePointsOnly() {
    Quadrilateral square = Quadrilateral.fromCorners(p(0, 0), p(10, 0), p(0, 10), p(10, 10));
    assertTrue(square.contains(p(5, 5)));
    assertFalse(square.contains(p(15, 5)));
    // The point (5, -1) lies just below the bottom edge.
    assertFalse(square.contains(p(5, -1)));
  }

  @Test
  public void polygonsIntersectThroughEdgesEvenWithNoVertexInside() {
    // The strip (y 4..6) and the column (x 8..12) cross like a plus. No corner of either lies
    // inside the other, so only edge crossings can show the overlap.
    Rect2 wide = new Rect2(p(0, 4), p(20, 6));
    Quadrilateral tall = Quadrilateral.fromCorners(p(8, 0), p(12, 0), p(8, 10), p(12, 10));
    assertTrue(tall.intersects(wide));
    Quadrilateral away = Quadrilateral.fromCorners(p(30, 0), p(40, 0), p(30, 10), p(40, 10));
    assertFalse(away.intersects(wide));
  }

  @Test
  public void compositeRegionGrowsItsBoundsAndAsksItsParts() {
    // The bounds are the union, (0,0)-(30,30). The point (15,15) is inside the bounds but in
    // neither part, so contains must ask the parts.
    CompositeRegion region = new CompositeRegion(new Rect2(p(0, 0), p(10, 10)), new Rect2(p(20, 20), p(30, 30)));
    assertEquals(new Rect2(p(0, 0), p(30, 30)), region.getBounds());
    assertTrue(region.contains(p(25, 25)));
    assertFalse(region.contains(p(15, 15)));
  }

  @Test
  public void triangleListReadsTrianglesAndRejectsAPartialOne() throws IOException {
    // Each vertex is two signed bytes, x then y.
    VertexReader reader = (in, out) -> out.set(in.readByte(), in.readByte());
    // A leading 3, then the vertices (0,0), (10,0) and (0,10).
    byte[] one = {3, 0, 0, 10, 0, 0, 10};
    TriangleList list = TriangleList.read(new DataInputStream(new ByteArrayInputStream(one)), reader);
    CompositeRegion region = new CompositeRegion();
    // The region collects each triangle of the list.
    list.forEachTriangle(region);
    assertEquals(1, list.triangleCount());
    assertTrue(region.contains(p(2, 2)));
    // At (8,8), x + y = 16 is above 10, so the point lies past the hypotenuse.
    assertFalse(region.contains(p(8, 8)));
    try {
      // A count of 4 is not a multiple of three, and no vertex bytes follow; either way an
      // IOException is expected.
      TriangleList.read(new DataInputStream(new ByteArrayInputStream(new byte[] {4})), reader);
      fail("4 vertices are no whole triangles");
    } catch (IOException expected) {
    }
  }

  @Test
  public void point2RoundTripsLatLngThroughMercator() {
    // The coordinates must survive the round trip to within 1e-5 degrees.
    LatLng place = new Point2(new LatLng(40.7128, -74.006)).toLatLng();
    assertEquals(40.7128, place.latitude, 1e-5);
    assertEquals(-74.006, place.longitude, 1e-5);
  }
}
