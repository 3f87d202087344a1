package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.geometry.Point2;

/**
 * Interface that allows clients to listen to tap gestures.
 */
public interface TapListener {

  /**
   * Returns true if the event at the given point was handled.
   */
  boolean onSingleTap(Point2 geoPoint);

  /**
   * Returns true if the event at the given point was handled.
   */
  boolean onLongPress(Point2 geoPoint);

}
