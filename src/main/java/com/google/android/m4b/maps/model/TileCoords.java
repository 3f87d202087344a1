package com.google.android.m4b.maps.model;

import com.google.android.m4b.maps.geometry.Point2;

/**
 * A map tile's place: its zoom and the Mercator point of its minimum corner.
 */
public final class TileCoords {
  public final Point2 origin;
  private final int zoom;

  public TileCoords(int zoom, Point2 origin) {
    this.zoom = zoom;
    this.origin = origin;
  }

  public int getZoom() {
    return zoom;
  }
}
