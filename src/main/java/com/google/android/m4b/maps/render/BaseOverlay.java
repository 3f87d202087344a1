/*
 * Gives overlays no-op defaults for lifecycle, input and drawing hooks, so subclasses override
 * only what they need, while draw and getRenderPass stay required. It also builds OverlayState
 * values tied to this overlay, keeps an optional visibility Gate, routes GL teardown into
 * releaseResources, and converts packed colors for fixed-point GL.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.scene.Renderable;

import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base class for overlays.
 */
public abstract class  BaseOverlay implements Renderable {

  private Gate visibilityGate;

  protected final OverlayState stateOf(OverlayMode level, OverlayFeature... facets) {
    return new OverlayState(this, level, facets);
  }

  protected final OverlayState stateOf(OverlayMode level, Collection<OverlayFeature> ons,
      Collection<OverlayFeature> offs) {
    return new OverlayState(this, level, ons, offs);
  }

  @Override
  public abstract void draw(GlContext glContext, Camera mapViewProjection, RenderState renderState);

  public void setAlpha(int alpha) {
  }

  public void onContextLost(GlContext glContext) {
  }

  public void prepareFrame(GlContext gc, FrameThrottle frameThrottle) {
  }

  public void onInteractiveChanged(boolean interactive) {
  }

  /**
   * The default does no work; PolylineOverlay overrides this to run its layout.
   */
  public boolean drawAt(Camera mapViewProjection, GlContext gc) {
    return true;
  }

  public abstract RenderPass getRenderPass();

  @Override
  public void onGlDestroy(GlContext gc) {
    // GL destruction frees resources through the same hook subclasses override.
    releaseResources(gc);
  }

  /**
   * Whether the overlay's visibility gate is treated as open.
   */
  protected boolean isGateOpen() {
    // No gate counts as closed.
    return visibilityGate != null ? visibilityGate.isOpen() : false;
  }

  public boolean isClickable() {
    return false;
  }

  @Override
  public void releaseResources(GlContext gc) {
  }

  public void onDestroy() {
  }

  public void onPause() {
  }

  public boolean isVisible() {
    return true;
  }

  public boolean isEmpty() {
    return false;
  }

  public OverlayBounds getBounds() {
    return null;
  }

  public boolean onTap(float x, float y, Camera mapViewProjection) {
    return false;
  }

  public boolean onLongPress(float x, float y, Camera mapViewProjection) {
    return false;
  }

  public boolean onDown(float x, float y, Point2 deltaWorld, Camera mapViewProjection) {
    return false;
  }

  public boolean onDrag(float x, float y, Point2 deltaScreen, Camera mapViewProjection) {
    return false;
  }

  public boolean onUp(float x, float y, Camera mapViewProjection) {
    return false;
  }

  public boolean onFling(float velocityX, float velocityY, Camera mapViewProjection) {
    return false;
  }

  public boolean addStates(List<OverlayState> out) {
    // Adds one state in the default mode only when the list is still empty, and reports whether it
    // did.
    if (out.isEmpty()) {
      out.add(stateOf(getDefaultMode()));
      return true;
    }
    return false;
  }

  protected OverlayMode getDefaultMode() {
    return OverlayMode.DEFAULT;
  }

  protected final OverlayState stateOf(OverlayMode level) {
    return new OverlayState(this, level);
  }

  public final void setGate(Gate gate) {
    visibilityGate = gate;
  }

  protected static void setGlColor(GL10 gl, int color) {
    // Each channel byte lands in bits 8 to 15, so 255 becomes 0xff00, just under 1.0 in 16.16
    // fixed point; e.g. 0xFF336699 gives red 0x3300, green 0x6600, blue 0x9900 and alpha 0xff00,
    // with sign extension removed by the masks.
    gl.glColor4x((color >> 8) & 0xff00, color & 0xff00, (color << 8) & 0xff00,
        (color >> 16) & 0xff00);
  }

}
