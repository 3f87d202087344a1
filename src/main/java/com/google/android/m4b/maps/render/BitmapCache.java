/*
 * Shares one texture and one texture-coordinate buffer per Bitmap object across callers.
 * getTexture creates an entry on the first request and adds a reference on later ones, while
 * releaseTexture drops one reference and removes the entry once the count is zero, so each
 * getTexture should be matched by one releaseTexture. Both methods lock the cache.
 */
package com.google.android.m4b.maps.render;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.buffer.TexCoordBuffer;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.render2.Texture;

import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {

  private final Map<Bitmap, CachedBitmap> entries = new HashMap<Bitmap, CachedBitmap>();

  public synchronized CachedBitmap getTexture(GlContext gc, Bitmap bitmap) {
    // A null bitmap returns null without touching the map.
    if (bitmap == null) {
      return null;
    }
    CachedBitmap entry = entries.get(bitmap);
    if (entry != null) {
      entry.texture.addReference();
    } else {
      Texture texture = new Texture(gc);
      texture.setLinearFiltering(true);
      texture.loadSharedBitmap(bitmap);
      TexCoordBuffer vertices = new TexCoordBuffer(8);
      float u = texture.getMaxU();
      float v = texture.getMaxV();
      vertices.add(0.0f, 0.0f);
      vertices.add(0.0f, v);
      vertices.add(u, 0.0f);
      vertices.add(u, v);
      entry = new CachedBitmap(texture, vertices);
      entries.put(bitmap, entry);
    }
    return entry;
  }

  public synchronized void releaseTexture(Bitmap bitmap) {
    // Null and unknown bitmaps are ignored.
    if (bitmap != null) {
      CachedBitmap entry = entries.get(bitmap);
      if (entry != null) {
        entry.texture.releaseReference();
        if (entry.texture.getReferenceCount() == 0) {
          entries.remove(bitmap);
        }
      }
    }
  }

}
