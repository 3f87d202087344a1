package com.google.android.m4b.maps.buffer;

import java.util.Arrays;

/**
 * GL engine piece, minimal: collects a mesh's texture coordinates (fixed point, 65536 = 1.0), one
 * pair per vertex. Uploading them to GL is the renderer's, which is not part of this build.
 */
public final class TexCoordBuffer {
  private int[] coords = new int[32];
  private int count;

  /** Makes room for this many more coordinate pairs. */
  public void reserve(int pairs) {
    int needed = (count + pairs) * 2;
    if (needed > coords.length) {
      coords = Arrays.copyOf(coords, Math.max(needed, coords.length * 2));
    }
  }

  public void add(int u, int v) {
    reserve(1);
    coords[count * 2] = u;
    coords[count * 2 + 1] = v;
    count++;
  }

  public int getCount() {
    return count;
  }
}
