/*
 * Declares callbacks for a marker becoming ready, being selected, and being dismissed.
 */
package com.google.android.m4b.maps.render;

public interface MarkerListener {

  public void onMarkerReady(MapLayer marker);

  public void onMarkerSelected(MapLayer marker);

  public void onDismiss();
}
