/*
 * Callbacks for when an overlay is added, updated or removed.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.scene.Overlay;

public interface OverlayListener {

  void onAdded(Overlay overlay);

  void onUpdated(Overlay overlay);

  void onRemoved(Overlay overlay);

}
