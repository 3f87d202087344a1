package com.google.android.m4b.maps.geometry;

import java.io.DataInput;
import java.io.IOException;

/**
 * Decodes one vertex of a serialized geometry (as {@link TriangleList#read} reads them).
 */
public interface VertexReader {
  void read(DataInput in, Point2 out) throws IOException;
}
