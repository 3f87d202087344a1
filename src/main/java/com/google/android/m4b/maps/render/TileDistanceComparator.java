package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.model.TileCoords;
import java.util.Comparator;

/**
 * Orders tiles by zoom, highest first, and then by the distance of their
 * centers from a focus point.
 */
public final class TileDistanceComparator implements Comparator {
  /**
   * Current focus of the action.
   */
  private int focusX;

  /**
   * Current focus of the action.
   */
  private int focusY;

  /**
   * Sets the focal point used to rank tiles of the same zoom.
   */
  public final void setFocus(Point2 focus) {
    focusX = focus.getX();
    focusY = focus.getY();
  }

  /**
   * Compares tiles by zoom first. If the zoom is equal, then the method compares the
   * Manhattan distances of the tile centers from the focal point.
   */
  @Override
  public final int compare(Object left, Object right) {
    TileCoords tileNodeLeft = (TileCoords) left; 
    TileCoords tileNodeRight = (TileCoords) right; 
    int retVal = 0;
    int seriesCompare = tileNodeRight.getZoom() - tileNodeLeft.getZoom();
    if (seriesCompare != 0) {
      // The tile with the higher zoom comes first.
      retVal = seriesCompare;
    } else {
      int halfZone = 0x20000000 >> tileNodeLeft.getZoom();
      int leftX = tileNodeLeft.origin.x + halfZone;
      int leftY = tileNodeLeft.origin.y + halfZone;
      int rightX = tileNodeRight.origin.x + halfZone;
      int rightY = tileNodeRight.origin.y + halfZone;
      
      // Compare the distances from the tile centers to the current focus.
      int d1 = Math.abs(leftX - focusX) + Math.abs(leftY - focusY);
      int d2 = Math.abs(rightX - focusX) + Math.abs(rightY - focusY);
      retVal = d1 - d2;
    }
    return retVal;
  }
}
