/*
 * Draws its tiles only while the camera zoom is below a threshold, which starts at 30. updateTiles
 * records on each call whether the zoom was at or above the threshold; there it skips the tile
 * update and returns true. draw checks the zoom again: below the threshold it brings the tiles up
 * to date if the last update was skipped and then draws, otherwise it only marks the draw as
 * skipped.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.projection.TileProjection;
import com.google.android.m4b.maps.tiles.TileStore;
import com.google.android.m4b.maps.util.LoadListener;

/**
 * A tile layer that only renders below some zoom threshold.
 */
public final class LowZoomTileLayer extends TileRenderer {

  /**
   * Indicates if the zoom was above the threshold in the previous frame update.
   */
  private boolean aboveThreshold = false;

  /**
   * The threshold zoom factor.
   */
  private float zoomThreshold = 30;

  LowZoomTileLayer(TileStore tileSource, TileProjection tileProj,
      int minZoomTile, int maxZoomTile, int tooManyTiles, TileDescriptor descriptor,
      int tileSize, boolean loadingRing, boolean bitmapTileClipping,
      boolean overlayZoomedToTop, boolean tileFadingEnabled, 
      boolean preloadOverlayTiles,
      LoadListener listener) {
    super(tileSource.getTileType(),
        tileSource, tileProj, minZoomTile, maxZoomTile, 0, 
        descriptor, 256, 256, false, true, 
        false, false, false, false, 
        false, listener);
  }

  @Override
  public boolean updateTiles(Camera view, GlContext glc) {
    // The comparison is strict, so a zoom equal to the threshold, such as 30 against 30, counts as
    // above it and skips the update.
    if (view.getZoom() < zoomThreshold) {
      aboveThreshold = false;
      return super.updateTiles(view, glc);
    } else {
      aboveThreshold = true;
      return true;
    }
  }

  @Override
  protected LoadingPolicy getLoadingPolicy() {
    return LoadingPolicy.DEFAULT;
  }

  @Override
  public void draw(final GlContext glc, final Camera viewConfig, SnapshotCallback snapshotReady) {
    if (viewConfig.getZoom() < zoomThreshold) {
      // Without this refresh, the first draw after zooming back below the threshold would use
      // tiles last updated for an earlier camera.
      if (aboveThreshold) {
        // Tiles were not updated while above the threshold.
        super.updateTiles(viewConfig, glc);
      }
      super.draw(glc, viewConfig, snapshotReady);
    } else {
      drawSkipped = true;
    }
  }
}
