/*
 * Abstract camera controller base that stores a CameraState in a volatile field, set by the
 * constructor and returned by getZoomLimiter; subclasses supply zoomLevel and applyConstraint.
 */
package com.google.android.m4b.maps.camera;

/**
 * Base {@link CameraController} that holds a camera position.
 */
public abstract class ZoomLimitedCamera implements CameraController {

  protected volatile CameraState zoomLimiter;

  public ZoomLimitedCamera(CameraState zoomLimiter) {
    this.zoomLimiter = zoomLimiter;
  }

  @Override
  public CameraState getZoomLimiter() {
    return zoomLimiter;
  }

  public abstract int zoomLevel();

  public abstract CameraController applyConstraint(Constraint constraint);
}
