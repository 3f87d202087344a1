/*
 * Pairs a shared texture with the quad texture coordinates that cover its bitmap, as stored by
 * BitmapCache.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.buffer.TexCoordBuffer;
import com.google.android.m4b.maps.render2.Texture;

public final class CachedBitmap {

  public final Texture texture;

  public final TexCoordBuffer vertices;

  public CachedBitmap(Texture texture, TexCoordBuffer vertices) {
    this.texture = texture;
    this.vertices = vertices;
  }
}
