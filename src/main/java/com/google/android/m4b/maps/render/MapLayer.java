package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.geometry.Point3;
import com.google.android.m4b.maps.model.TileSet;

/**
 * A layer of the map that is drawn for a camera.
 */
public interface MapLayer {
  
  void clear();

  void invalidate();
  
  boolean shouldDraw(Camera view);

  int findTileAt(float x, float y, Camera view);
  
  Point3 getTransform();
    
  float getZoom();
  
  Point3 getOrigin();
  
  TileSet getTileSet();
  
  /**
   * Returns the name of this layer.
   */
  String getName();
  
  boolean isReady();

}
