package com.google.android.m4b.maps.camera;

/**
 * A rule that a camera position is brought within.
 */
public interface Constraint {
  CameraState constrain(CameraState state);
}
