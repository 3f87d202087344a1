package com.google.android.m4b.maps.buffer;

/**
 * Makes coordinate buffers.
 */
public final class CoordBuffers {

  private CoordBuffers() {}

  /** A buffer for initialCapacity vertices; only one buffer per mesh (count 1) is made here. */
  public static CoordBuffer create(int initialCapacity, int count) {
    return new CoordBuffer(initialCapacity);
  }
}
