package com.google.android.m4b.maps.buffer;

import java.util.Arrays;

/**
 * GL engine piece, minimal: collects the vertex indices of a mesh's triangles (strips and fans
 * as single indices). Uploading them to GL is the renderer's, which is not part of this build.
 */
public final class IndexBuffer {
  private short[] indices = new short[48];
  private int count;

  /** Makes room for this many more indices. */
  public void reserve(int more) {
    if (count + more > indices.length) {
      indices = Arrays.copyOf(indices, Math.max(count + more, indices.length * 2));
    }
  }

  public void addIndex(short index) {
    reserve(1);
    indices[count++] = index;
  }

  public void addTriangle(int a, int b, int c) {
    reserve(3);
    indices[count++] = (short) a;
    indices[count++] = (short) b;
    indices[count++] = (short) c;
  }

  public int getCount() {
    return count;
  }
}
