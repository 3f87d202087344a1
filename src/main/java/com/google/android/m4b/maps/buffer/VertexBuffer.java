package com.google.android.m4b.maps.buffer;

import java.util.Arrays;

/**
 * GL engine piece, minimal: collects x, y, z vertex coordinates for a mesh and hands out their
 * indices. Uploading them to GL is the renderer's, which is not part of this build.
 */
public final class VertexBuffer {
  private float[] coords = new float[48];
  private int count;

  /** Makes room for this many more vertices. */
  public void reserve(int vertices) {
    int needed = (count + vertices) * 3;
    if (needed > coords.length) {
      coords = Arrays.copyOf(coords, Math.max(needed, coords.length * 2));
    }
  }

  /** Adds a vertex and returns its index. */
  public int addVertex(float x, float y, float z) {
    reserve(1);
    coords[count * 3] = x;
    coords[count * 3 + 1] = y;
    coords[count * 3 + 2] = z;
    return count++;
  }

  /** Adds a vertex with each coordinate divided by unitSize, and returns its index. */
  public int addScaledVertex(float x, float y, float z, float unitSize) {
    return addVertex(x / unitSize, y / unitSize, z / unitSize);
  }

  public int getCount() {
    return count;
  }
}
