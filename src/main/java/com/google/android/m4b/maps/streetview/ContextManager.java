package com.google.android.m4b.maps.streetview;

/**
 * Renderer piece, minimal: the size in pixels of the view that a map or panorama is drawn in
 * (the camera constraints read its aspect ratio). The rendering engine behind it is not part of
 * this build.
 */
public interface ContextManager {
  int getWidth();

  int getHeight();
}
