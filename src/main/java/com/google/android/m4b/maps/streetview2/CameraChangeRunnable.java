/*
 * Defers camera-change notification: the controller posts this with zero delay whenever an
 * animation tick changes its camera.
 */
package com.google.android.m4b.maps.streetview2;

final class CameraChangeRunnable implements Runnable {

  private final PanoramaController panoramaController;

  CameraChangeRunnable(PanoramaController panoramaController) {
    this.panoramaController = panoramaController;
  }

  @Override
  public final void run() {
    panoramaController.triggerOnCameraChangeListener();
  }
}
