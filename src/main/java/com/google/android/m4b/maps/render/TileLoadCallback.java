package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.image.TileImage;
import com.google.android.m4b.maps.model.TileCoords;
import com.google.android.m4b.maps.tiles.TileStore;

/**
 * Callback for loaded tiles that asks the owning renderer to refresh its surface.
 */
final class TileLoadCallback implements TileStore.TileCallback {
  private final TileRenderer owner;

  TileLoadCallback(TileRenderer docelTileRenderer) {
    this.owner = docelTileRenderer;
  }

  @Override
  public final void onTileLoaded(TileCoords tile, TileImage img, boolean fromCache) {
    // synchronize with the tile cache update
    synchronized (owner.tileLock) {
      if (owner.tileCache.get(tile) != null) {
        if (img != null) {
          img.decode();
        }
      }
    }
    FrameThrottle throttle = owner.frameThrottle;
    if (throttle != null && (img != null || !fromCache)) {
      throttle.refreshSurface(/* redraw */  true, /* readyForNextFrame */ false);
    }
  }
}
