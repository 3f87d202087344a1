package com.google.android.m4b.maps.indoor;

import com.google.android.m4b.maps.data.IndoorBuilding;

/**
 * Renderer piece, minimal: what the indoor-map state tells its listeners.
 */
public interface IndoorListener {
  void onIndoorStateChanged();

  void onIndoorBuildingChanged(IndoorBuilding building);

  void onIndoorDetached();
}
