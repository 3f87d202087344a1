/*
 * Posted with zero delay when a transition completes, so listeners learn the new current panorama
 * outside the tick.
 */
package com.google.android.m4b.maps.streetview2;

final class PanoramaFinishedRunnable implements Runnable {

  private final PanoramaController panoramaController;

  PanoramaFinishedRunnable(PanoramaController panoramaController) {
    this.panoramaController = panoramaController;
  }

  @Override
  public final void run() {
    panoramaController.triggerOnPanoramaFinishedListener();
  }
}
