package com.google.android.m4b.maps.render2;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL engine piece, minimal: a bitmap uploaded as a GL texture on first use, shared by reference
 * count (the last release deletes the GL texture).
 */
public final class Texture {
  private final GL10 gl;
  private Bitmap bitmap;
  private int textureId;
  private boolean mipmapped = true;
  private boolean linearFilter;
  private int references = 1;

  public Texture(GlContext glContext) {
    gl = glContext.gl;
  }

  /** The side of a texture that holds size pixels: a power of two, at least minimum. */
  public static int getTextureSize(int size, int minimum) {
    int side = Integer.highestOneBit(Math.max(Math.max(size, minimum), 1));
    return side < size || side < minimum ? side << 1 : side;
  }

  public GL10 getGl() {
    return gl;
  }

  public void setMipmapped(boolean mipmapped) {
    this.mipmapped = mipmapped;
  }

  public void setLinearFilter(boolean linearFilter) {
    this.linearFilter = linearFilter;
  }

  /** Takes a new image; it is uploaded at the next load. */
  public synchronized void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    deleteTexture();
  }

  /** Uploads the top-left width x height of the bitmap now (the bitmap may be recycled after). */
  public synchronized void loadBitmap(Bitmap source, int width, int height) {
    setBitmap(Bitmap.createBitmap(source, 0, 0, width, height));
    load();
  }

  public synchronized void load() {
    if (textureId != 0 || bitmap == null) {
      return;
    }
    int[] ids = new int[1];
    gl.glGenTextures(1, ids, 0);
    textureId = ids[0];
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    int filter = linearFilter || mipmapped ? GL10.GL_LINEAR : GL10.GL_NEAREST;
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
  }

  public synchronized void bind(GL10 gl) {
    load();
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
  }

  public synchronized void retain() {
    references++;
  }

  public synchronized void release() {
    if (--references == 0) {
      deleteTexture();
    }
  }

  private void deleteTexture() {
    if (textureId != 0) {
      gl.glDeleteTextures(1, new int[] {textureId}, 0);
      textureId = 0;
    }
  }
}
