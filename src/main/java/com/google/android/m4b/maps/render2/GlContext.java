package com.google.android.m4b.maps.render2;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL engine piece, minimal: the GL interface a frame is drawn with, and the largest texture side
 * it takes, and where scratch bitmaps for uploads come from. The render loop that makes one per surface is not part of this build.
 */
public final class GlContext {
  public final GL10 gl;
  private final int maxTextureSize;
  private final BitmapPool bitmapPool = new BitmapPool();

  public GlContext(GL10 gl, int maxTextureSize) {
    this.gl = gl;
    this.maxTextureSize = maxTextureSize;
  }

  public int getMaxTextureSize() {
    return maxTextureSize;
  }

  public BitmapPool getBitmapPool() {
    return bitmapPool;
  }

  /** Hands out bitmaps to draw into before an upload; the caller recycles them. */
  public static final class BitmapPool {
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
    }
  }
}
