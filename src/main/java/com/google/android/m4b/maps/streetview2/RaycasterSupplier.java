/*
 * Hands the controller's UI raycaster to camera animations advanced during camera ticks, throwing
 * instead of returning null.
 */
package com.google.android.m4b.maps.streetview2;

import com.google.android.m4b.maps.common.Supplier;
import com.google.android.m4b.maps.panorama.Raycaster;

final class RaycasterSupplier implements Supplier {

  private final PanoramaController panoramaController;

  RaycasterSupplier(PanoramaController panoramaController) {
    this.panoramaController = panoramaController;
  }

  @Override
  public final Object get() {
    final Raycaster raycaster = panoramaController.getUiRaycaster();
    // Null means destroyed, empty panorama or zero view size; camera ticks already skip zero size.
    if (raycaster == null) {
      throw new IllegalStateException(
          "Raycaster requested before View layout.");
    }
    return raycaster;
  }

}
