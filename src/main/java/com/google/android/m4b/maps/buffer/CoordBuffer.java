package com.google.android.m4b.maps.buffer;

import com.google.android.m4b.maps.render2.GlContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL engine piece, minimal: fixed-point texture coordinates of a line mesh, given to GL as its
 * texture coordinate array when bound.
 */
public final class CoordBuffer {
  private int[] coords;
  private int count;
  private IntBuffer glBuffer;

  CoordBuffer(int initialCapacity) {
    coords = new int[Math.max(2, initialCapacity * 2)];
  }

  /** Adds the pair (x, y) times times. */
  public void addRepeated(int x, int y, int times) {
    if ((count + times) * 2 > coords.length) {
      coords = Arrays.copyOf(coords, Math.max((count + times) * 2, coords.length * 2));
    }
    for (int i = 0; i < times; i++) {
      coords[count * 2] = x;
      coords[count * 2 + 1] = y;
      count++;
    }
    glBuffer = null;
  }

  public int getCount() {
    return count;
  }

  public int getByteSize() {
    return coords.length * 4;
  }

  public void bind(GlContext glContext) {
    if (glBuffer == null) {
      glBuffer = ByteBuffer.allocateDirect(count * 8).order(ByteOrder.nativeOrder()).asIntBuffer();
      glBuffer.put(coords, 0, count * 2).position(0);
    }
    glContext.gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, glBuffer);
  }

  /** Drops the copy handed to GL; the coordinates stay. */
  public void unload(GlContext glContext) {
    glBuffer = null;
  }

  /** Drops the GL copy and the coordinates. */
  public void destroy(GlContext glContext) {
    glBuffer = null;
    count = 0;
  }
}
