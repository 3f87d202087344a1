/*
 * Gives each thread its own MatrixPair, created on first use.
 */
package com.google.android.m4b.maps.render;

final class TransformHolderFactory extends ThreadLocal{
  @Override
  protected Object initialValue() {
    return new MatrixPair();
  }
}
