package com.google.android.m4b.maps.streetview2;

import com.google.android.m4b.maps.callback.ResultCallback;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.panorama.StreetViewPoint;

/**
 * Animates the camera.
 */
public interface CameraAnimation {
  /**
   * @return The new camera for the current animation frame.
   */
  StreetViewPanoramaCamera computeCamera(
      StreetViewPanoramaCamera camera,
      ResultCallback<StreetViewPoint> anchorStreetViewPoint,
      int anchorIndex, double tween);

  boolean isAnimating();
}
