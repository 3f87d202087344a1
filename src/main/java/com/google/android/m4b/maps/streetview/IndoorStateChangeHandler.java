package com.google.android.m4b.maps.streetview;

import com.google.android.m4b.maps.data.IndoorBuilding;

/**
 * Renderer piece, minimal: receives indoor state changes and the focused building.
 */
public interface IndoorStateChangeHandler {
  void onStateChanged();

  void onBuildingFocused(IndoorBuilding building);
}
