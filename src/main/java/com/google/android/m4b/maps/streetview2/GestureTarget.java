/*
 * Receives actions from GestureHandler: camera animations, taps, long presses, and finger tracking
 * for touches it claims.
 */
package com.google.android.m4b.maps.streetview2;

public interface GestureTarget {
  
  void setAnimationCallback(CameraAnimation callback);
  
  void onSingleTap(int x, int y);

  void onLongPress(int x, int y);

  void onDoubleTap(int x, int y);

  boolean onFingerDown(int x, int y);

  void onFingerMove(int x, int y);

  int getHeight();

  int getWidth();

  void onFingerUp();
}
