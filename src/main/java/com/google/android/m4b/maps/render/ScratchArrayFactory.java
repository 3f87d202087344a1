/*
 * Gives each thread its own four-element float array, created lazily.
 */
package com.google.android.m4b.maps.render;

final class ScratchArrayFactory extends ThreadLocal<float[]> {
  @Override
  protected float[] initialValue() {
    return new float[4];
  }
}
