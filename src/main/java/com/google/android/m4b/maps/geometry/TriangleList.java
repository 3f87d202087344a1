/*
 * Holds triangles in one flat int array, six ints per triangle: x then y for each of three
 * corners. read takes a varint vertex count, then passes each vertex index and the array to
 * Point2.readVertex. The getters copy one triangle's corners, raw or relative to an origin, into
 * caller-supplied points, and forEachTriangle adds each triangle to a region.
 */
package com.google.android.m4b.maps.geometry;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Memory-efficient representation of an array of triangles.
 */
public final class TriangleList {
  private final int[] coords;
  
  private TriangleList(int[] coords) {
    this.coords = coords;
  }

  public static TriangleList read(DataInput stream, VertexReader reader) throws IOException {
    int numVertices = VarInt.readVarInt(stream);
    // The limit keeps numVertices * 2 from overflowing, and a multiple of three keeps triangles
    // whole; 9 vertices give 18 ints, which is 3 triangles.
    if (numVertices < 0 || numVertices > Integer.MAX_VALUE / 2 || numVertices % 3 != 0) {
      throw new IOException("Malformed TriangleList, " + numVertices + " vertices");
    }
    int n = numVertices * 2;
    // Grow the array as vertices are actually read rather than trusting the
    // declared count up front.
    int[] coords = new int[Math.min(n, 1024)];
    for (int i = 0;  i < numVertices;  i += 1) {
      // Capacity doubles but is capped at n, so a count of 1500 (n = 3000) grows 1024 to 2048 to
      // 3000; the long cast stops the doubling from overflowing.
      if (i * 2 + 2 > coords.length) {
        coords = Arrays.copyOf(coords, (int) Math.min((long) n, (long) coords.length * 2));
      }
      Point2.readVertex(stream, reader, coords, i);
    }
    return new TriangleList(coords);
  }

  public int serializedSize() {
    int n = 4; // array length
    n += 24 + coords.length * 4;  // vertices
    return n;
  }
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof TriangleList) {
      TriangleList that = (TriangleList) object;
      return Arrays.equals(coords,  that.coords);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(coords);
  }

  public int triangleCount() {
    return coords.length / 6;
  }

  public void getTriangle(int i, Point2 a, Point2 b, Point2 c) {
    int idx = i * 6;
    int[] coords = this.coords;
    a.x = coords[idx++];
    a.y = coords[idx++];
    b.x = coords[idx++];
    b.y = coords[idx++];
    c.x = coords[idx++];
    c.y = coords[idx++];
  }

  public void getTriangleOffsets(int i, Point2 origin, Point2 a, Point2 b, Point2 c) {
    int idx = i * 6;
    int[] coords = this.coords;
    // Each corner becomes its offset from origin; for example, (105, 210) with origin (100, 200)
    // gives (5, 10).
    a.x = coords[idx++] - origin.x;
    a.y = coords[idx++] - origin.y;
    b.x = coords[idx++] - origin.x;
    b.y = coords[idx++] - origin.y;
    c.x = coords[idx++] - origin.x;
    c.y = coords[idx++] - origin.y;
  }

  public void forEachTriangle(CompositeRegion region) {
    for (int i = 0;  i < triangleCount();  i += 1) {
      Point2[] corners = new Point2[] { new Point2(), new Point2(), new Point2() };
      getTriangle(i, corners[0], corners[1], corners[2]);
      region.add((Region) new Triangle(corners));
    }
  }
}
