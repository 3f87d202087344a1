package com.google.android.m4b.maps.camera;

import com.google.android.m4b.maps.geometry.Point2;

/**
 * A camera position in the Mercator plane: target point, zoom, tilt and bearing in degrees, and
 * how far ahead of the target the view is shifted.
 */
public final class CameraState {
  private final Point2 target;
  private final float zoom;
  private final float tilt;
  private final float bearing;
  private final float lookAhead;

  public CameraState(Point2 target, float zoom, float tilt, float bearing, float lookAhead) {
    this.target = target;
    this.zoom = zoom;
    this.tilt = tilt;
    this.bearing = bearing;
    this.lookAhead = lookAhead;
  }

  public Point2 getTarget() {
    return target;
  }

  public float getZoom() {
    return zoom;
  }

  public float getTilt() {
    return tilt;
  }

  public float getBearing() {
    return bearing;
  }

  public float getLookAhead() {
    return lookAhead;
  }

  @Override
  public String toString() {
    return "CameraState{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing="
        + bearing + ", lookAhead=" + lookAhead + "}";
  }
}
