/*
 * Gives each thread its own Vector2, created on its first get().
 */
package com.google.android.m4b.maps.geometry;

public final class Vector2ThreadLocal extends ThreadLocal {
  @Override
  protected Object initialValue() {
    return new Vector2();
  }
}
