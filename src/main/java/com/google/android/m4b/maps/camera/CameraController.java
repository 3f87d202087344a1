package com.google.android.m4b.maps.camera;

/**
 * Something that holds a camera position.
 */
public interface CameraController {
  CameraState getZoomLimiter();
}
