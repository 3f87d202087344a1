package com.google.android.m4b.maps.gl;

import android.util.LruCache;

import com.google.android.m4b.maps.render2.Texture;

/**
 * Keeps the most recently used textures up to a count; a texture that drops out (or is cleared)
 * is released by the cache, which holds one reference to each.
 */
public final class TextureCache<K> {
  private final LruCache<K, Texture> cache;

  public TextureCache(int maxEntries) {
    cache = new LruCache<K, Texture>(maxEntries) {
      @Override
      protected void entryRemoved(boolean evicted, K key, Texture oldValue, Texture newValue) {
        if (oldValue != newValue) {
          oldValue.release();
        }
      }
    };
  }

  public Texture get(K key) {
    return cache.get(key);
  }

  public void put(K key, Texture texture) {
    cache.put(key, texture);
  }

  public int getMaxSize() {
    return cache.maxSize();
  }

  /** Releases the least recently used textures until at most maxEntries remain. */
  public void trimToSize(int maxEntries) {
    cache.trimToSize(maxEntries);
  }

  public void clear() {
    cache.evictAll();
  }
}
