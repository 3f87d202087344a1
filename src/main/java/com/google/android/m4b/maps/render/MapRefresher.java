package com.google.android.m4b.maps.render;

/**
 * An object that allows external clients to request a redraw of the map renderer.
 */
public class MapRefresher {
  
  final MapRenderer map;

  /**
   * Constructor.
   */
  MapRefresher(MapRenderer map2) {
    map = map2;
  }
 
  /**
   * Requests a redraw of the map renderer if it has a surface. Always returns true.
   */
  public boolean refresh() {
    if (map.surface != null) {
      synchronized (map) {
        map.requestRedraw(true);
      }
    }
    return true;
  }
}
