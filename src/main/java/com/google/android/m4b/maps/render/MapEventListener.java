/*
 * Callbacks a client receives for drag start and end and for taps at world points.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.geometry.Point2;

/**
 * Interface that allows clients to listen to map events.
 */
public interface MapEventListener {

  void onDragStart();

  void onTap(Point2 geoPoint);

  void onDragEnd();

  void onDoubleTap(Point2 geoPoint);

}
