package com.google.android.m4b.maps.streetview;

/**
 * Renderer piece, minimal: the context a map or panorama is drawn in, as its callers use it: the
 * view's size in pixels (the camera constraints read its aspect ratio) and its formatted strings
 * (the copyright line). The rendering engine behind it is not part of this build.
 */
public interface ContextManager {
  int getWidth();

  int getHeight();

  String getString(int resId, Object... formatArgs);
}
