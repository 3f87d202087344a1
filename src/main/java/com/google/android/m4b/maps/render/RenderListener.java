/*
 * Declares a single callback that receives a MapLayer for each event.
 */
package com.google.android.m4b.maps.render;

public interface RenderListener {

  void onEvent(MapLayer layer);
}
