package com.google.android.m4b.maps.render2;

/**
 * Simple coordinate struct.
 */
final class ColorSlot {
  public int coordX;
  public int coordY;
}
