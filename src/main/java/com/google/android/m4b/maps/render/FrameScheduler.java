/*
 * Declares the two callbacks a frame driver uses: request a render, and flush on redraw.
 */
package com.google.android.m4b.maps.render;

public interface FrameScheduler {

  /**
   * Requests rendering of a frame.
   */
  void requestRender();

  /**
   * Called when a redraw has been requested.
   */
  void flush();
}
