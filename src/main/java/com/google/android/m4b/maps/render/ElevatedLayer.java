/*
 * Draws a tiled layer in ELEVATED_COLOR mode but suppresses drawing while the route state calls
 * for it. The layer is skipped when any route has a negative index, or when the route manager's
 * selection is non-empty and zoom is above 18. In those cases it sets the inherited skipped flag
 * instead of drawing.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.events.Notifier;
import com.google.android.m4b.maps.image.ImageProvider;
import com.google.android.m4b.maps.model.Route;
import com.google.android.m4b.maps.model.TileKey;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.routing.RouteManager;
import com.google.android.m4b.maps.tiles.TileRequest;

public final class ElevatedLayer
    extends TiledLayer {

  ElevatedLayer(TileKey id, TileRequest request, ImageProvider imageProvider, int cx, int cy,
      int resolution, RenderPass renderPass, int width, int height,
      boolean waterMask, boolean peaks, boolean shadow, boolean stationFlag,
      boolean exploreNightMode, boolean transferRequiredOverlay, Notifier notifier) {
    // Only the id, request, image provider, center, render pass and notifier are passed on.
    // Resolution, size and every flag are replaced by fixed values, so the width, height and
    // boolean arguments have no effect.
    super(id, request, imageProvider, cx, cy, 0, renderPass, 256, 256, false,
        false, false, false, false, false, notifier);
  }

  @Override
  public void draw(GlContext gl, Camera camera, RenderState state) {
    boolean skip = false;
    RouteManager manager = RouteManager.getInstance();
    float zoom = camera.getZoom();
    
    // Without a RouteManager instance the layer always draws.
    if (manager == null) {
      skip = false;
    } else {
      Iterable<Route> routes = manager.getRoutes();
      skip = false;
      for (Route route : routes) {
        if (route.getIndex() < 0) {
          skip = true;
          break;
        }
      }
      // Example: a non-empty selection at zoom 18.5 skips the draw, while at exactly 18 the layer
      // still draws.
      if (!skip && (!manager.getSelected().isEmpty() && zoom > 18)) {
        skip = true;
      }
    }
    if (skip) {
      skipped = true;
    } else {
      super.draw(gl, camera, state);
    }
  }

  @Override
  protected ColorMode getDefaultMode() {
    return ColorMode.ELEVATED_COLOR;
  }
}
