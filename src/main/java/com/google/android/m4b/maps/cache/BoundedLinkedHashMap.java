/*
 * Keeps a LinkedHashMap in access order, caps its size, and tells a listener about each entry it
 * drops.
 */
package com.google.android.m4b.maps.cache;

import com.google.android.m4b.maps.util.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link LinkedHashMap} that guarantees it will not exceed a fixed size. The
 * map will evict the least-recently used entry when the map grows beyond
 * its fixed size.
 *
 * @see LinkedHashMap
 *
 */
public class BoundedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
  private static final String TAG = BoundedLinkedHashMap.class.getSimpleName();

  private final int maxSize;
  private final EvictionListener<K, V> listener;

  public BoundedLinkedHashMap(int initialCapacity, EvictionListener<K, V> listener) {
    // The third argument orders entries by access, so get moves an entry to the end and the eldest
    // is the least recently used. The initial capacity also serves as the size limit.
    super(initialCapacity, 0.75F, true);
    maxSize = initialCapacity;
    this.listener = Preconditions.checkNotNull(listener, "listener");
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    // Runs after every insertion. With a limit of 2, a third put makes the size 3, so the eldest
    // entry is passed to the listener and then removed.
    if (size() <= maxSize) {
      return false;
    }
    listener.onEvicted(eldest.getKey(), eldest.getValue());
    return true;
  }

  public interface EvictionListener<K, V> {
    void onEvicted(K key, V evictedValue);
  }
}
