package com.google.android.m4b.maps.render;

/**
 * Defines the TextStyle for text rendering.
 */
public final class TextStyle {
 
  TextStyle() {}
}
