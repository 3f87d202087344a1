/*
 * Hosts the map on a GL surface: the constructor ranks three EGL framebuffer requests, builds the
 * tile cache (with a second style when street view options are given) and a RenderCoordinator,
 * then starts the render thread. Touches go to the Config detector, which is set up with a
 * GestureState bound to this view. The single-tap, long-press and double-tap handlers each build a
 * MapCamera from the current projection state and view size, then offer the event to the focused
 * overlay, the listeners and the overlays from topmost down. Most overlay, style and listener
 * setters forward to the RenderCoordinator, and every tap handler returns early until
 * setProjection has run.
 */
package com.google.android.m4b.maps.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.m4b.maps.mapdata.MapStyle;
import com.google.android.m4b.maps.resource.ResourceLoader;
import com.google.android.m4b.maps.device.DeviceInfo;
import com.google.android.m4b.maps.telemetry.TelemetrySink;
import com.google.android.m4b.maps.label.LabelStyle;
import com.google.android.m4b.maps.camera.CameraPosition2;
import com.google.android.m4b.maps.camera.MapCamera;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.stroke.Config;
import com.google.android.m4b.maps.streetview.ContextManager;
import com.google.android.m4b.maps.streetview.DataProvider;
import com.google.android.m4b.maps.streetview.MapDataSource;
import com.google.android.m4b.maps.streetview.StreetViewOptions;

import java.util.ArrayList;

/**
 * View where the map is rendered.
 */
public class MapView extends GLSurfaceView2
    implements MapHost, FrameScheduler {
  private final ContextManager contextManager;
  /**
   * Gesture state built around this view; it holds the pan, zoom, rotate, animation and
   * interactive switches and answers the gesture-in-progress queries.
   */
  private GestureState layerManager;
  private Config gestureDetector;
  /**
   * Frame throttle started in onResume and stopped in pauseThread; the renderer receives it at
   * construction and the projection receives it as render listener in setProjection.
   */
  private FrameThrottle gestureHandler;
  /**
   * uptimeMillis of the previous updateRenderHint call; Long.MIN_VALUE until the first call.
   */
  private long lastUpdateTime = Long.MIN_VALUE;
  private boolean unusedFlag = false;
  /**
   * Null until setProjection; every tap and long-press handler returns early while it is null.
   */
  private Projection projection;
  private TapListener tapListener;
  private MapEventListener listener;
  /**
   * Overlay that last accepted a long press; clearSelectedOverlay calls onPause on it and clears
   * it, and removeOverlay does the same when it is removed.
   */
  private BaseOverlay touchedOverlay;
  /**
   * Reused across single taps; it is marked dirty before a pick whenever listeners are unset or
   * the camera has moved.
   */
  private final LabelPicker overlayGestureHandler = new LabelPicker();
  /**
   * True between setMapListeners and pauseRendering; onSingleTapEvent reads it to decide whether
   * the label picker must be marked dirty.
   */
  private boolean suppressRedraw;
  /**
   * Camera state saved at the end of each single tap and compared on the next one.
   */
  private CameraPosition2 lastDisplayRect;
  private FrameCallback frameListener;

  private RenderCoordinator mapRenderer;
  private TileCache tileCache;
  private MapDataSource dataSource;

  /**
   * Constructor.
   *
   * @param contextManager context manager
   * @param copyright the TextView handed to the renderer
   * @param dataSource map data source
   * @param dataProvider data provider handed to the tile cache
   * @param resourceLoader resource loader
   * @param streetViewOptions optional options to determine map style
   * @param pausesOnCopy flag handed to the gesture detector
   */
  public MapView(ContextManager contextManager, TextView copyright,
      MapDataSource dataSource, DataProvider dataProvider,
      ResourceLoader resourceLoader, StreetViewOptions streetViewOptions,
      boolean pausesOnCopy) {
    super(contextManager.getContext());
    this.contextManager = contextManager;
    this.dataSource = dataSource;
    Context context = contextManager.getContext();
    setPreserveEGLContextOnPause(true);
    layerManager = new GestureState(this);
    // onTouchEvent hands every touch on an enabled, clickable view to this detector.
    gestureDetector = new Config();
    gestureDetector.initialize(context, layerManager, pausesOnCopy);
    setFocusable(true);
    setClickable(true);
    boolean featureEnabled = DeviceInfo.isFeatureEnabled();
    gestureHandler = new FrameThrottle(featureEnabled, this);

    // Three EGL requests in rank order: 8-8-8 colour with depth 16 and stencil 8, then 5-6-5 with
    // the same depth and stencil, then 5-6-5 with no stencil; EglConfigChooser takes the first
    // request that some device config matches.
    int rSize = 8;
    int gSize = 8;
    int bSize = 8;
    int aSize = 0;
    int depthSize = 16;
    int stencilSize = 8;
    ArrayList<EglConfigSpec> specs = new ArrayList<EglConfigSpec>();

    specs.add(new EglConfigSpec(rSize, gSize, bSize, aSize, depthSize, 
                                stencilSize));
    // Fall back
    rSize = 5;
    gSize = 6;
    bSize = 5;
    aSize = 0;
    depthSize = 16;
    stencilSize = 8;
    specs.add(new EglConfigSpec(rSize, gSize, bSize, aSize, depthSize, 
                                stencilSize));
    // Fall back without a stencil buffer
    rSize = 5;
    gSize = 6;
    bSize = 5;
    aSize = 0;
    depthSize = 16;
    stencilSize = 0;
    specs.add(new EglConfigSpec(rSize, gSize, bSize, aSize, depthSize, 
                                stencilSize));
    
    // All requests are non-relaxed; the chooser makes its own relaxed copy of the first one for a
    // preliminary query.
    for (EglConfigSpec spec : specs) {
      spec.setRelaxed(false);
    }
    EglConfigFactory configFactory = 
      new EglConfigChooser(specs.toArray(new EglConfigSpec[specs.size()]));
    // Must come before setRenderer, which starts the thread after which checkNotStarted throws.
    setEGLConfigFactory(configFactory);
    float scale = contextManager.getScale();
    // Initial camera of 256 by 256 at the context scale for the renderer; the tap handlers build
    // their own cameras from the real view size.
    MapCamera projection = new MapCamera(MapCamera.DEFAULT_ORIENTATION, 
        256, 256, scale, null);
    // Without options the cache gets only the default style; otherwise the night or alternate
    // style from mapStyleFor is passed as well.
    if (streetViewOptions == null) {
      tileCache = TileCache.create(MapStyle.DEFAULT_STYLE,
          contextManager.getTileSizeX(), contextManager.getTileSizeY(),
          dataProvider, resourceLoader, null);
    } else {
      tileCache = TileCache.create(MapStyle.DEFAULT_STYLE,
          mapStyleFor(streetViewOptions), contextManager.getTileSizeX(),
          contextManager.getTileSizeY(), dataProvider, resourceLoader, null);
    }
    mapRenderer = new RenderCoordinator(gestureHandler, contextManager,
        projection, tileCache, copyright, resourceLoader);
    // setRenderer creates and starts the render thread, so setRenderMode, which calls into that
    // thread, has to follow it.
    setRenderer(mapRenderer);
    setRenderMode(0);
  }

  /**
   * Null options give null; night mode picks NIGHT_STYLE and anything else picks ALTERNATE_STYLE.
   */
  public static MapStyle mapStyleFor(StreetViewOptions streetViewOptions) {
    if (streetViewOptions == null) {
      return null;
    }
    return (streetViewOptions.isNightMode())
        ? MapStyle.NIGHT_STYLE : MapStyle.ALTERNATE_STYLE;
  }

  public final boolean isGestureInProgressC() {
    return layerManager.isGestureInProgressC();
  }
  
  public final boolean isPanEnabled() {
    return layerManager.isPanEnabled();
  }
  
  public final boolean isZoomEnabled() {
    return layerManager.isZoomEnabled();
  }

  public final RenderCoordinator getRenderer() {
    return mapRenderer;
  }

  public final TileCache getTileCache() {
    return tileCache;
  }

  /**
   * Removing the long-pressed overlay also clears the selection, so touchedOverlay does not keep
   * pointing at a removed overlay.
   */
  public final void removeOverlay(BaseOverlay overlay) {
    mapRenderer.removeOverlay(overlay);
    if (touchedOverlay == overlay) {
      clearSelectedOverlay();
    }
  }

  /**
   * Offers the tap in a fixed order: focused overlay, info overlay, tap listener, then the
   * overlays from topmost down, and finally the event listener's onDoubleTap as a catch-all. All
   * checks use a camera built from the current state and view size, with tapPoint the tapped world
   * point.
   */
  @Override
  public final void onSingleTapEvent(float x, float y) {
    if (projection == null) {
      return;
    }
    MapCamera projection = new MapCamera(this.projection.getState(), 
        getWidth(), getHeight(), contextManager.getScale());
    Point2 tapPoint = projection.toPoint(x, y);
    InfoOverlay infoOverlay = mapRenderer.getInfoOverlay();
    boolean listenersAttached = suppressRedraw;
    boolean handled = false;
    // True when the tap was consumed by something other than the info window.
    boolean handledOutsideInfoWindow = false;
    boolean onInfoWindow = false;
    // Up to two passes; the loop stops as soon as a pass handles the tap, and a non-null event
    // listener always handles it in the first pass.
    for (int phase = 0; !handled && (phase < 2); phase++) {
      if (!handled && mapRenderer.getFocusedOverlay() != null) {
        handled = mapRenderer.getFocusedOverlay().handleSingleTap(
            x, y, tapPoint, projection);
      }
      if (!handled && infoOverlay != null) {
        onInfoWindow = infoOverlay.handleSingleTap(
            x, y, tapPoint, projection);
        handled = onInfoWindow;
      }
      // Notify the tap listener.
      if (tapListener != null && !handled) {
        handled = tapListener.onSingleTap(tapPoint);
      }
      ArrayList<BaseOverlay> overlays = mapRenderer.getOverlays();
      int count = overlays.size();
      ArrayList<LabelSource> possibleTappedOverlays = 
        new ArrayList<LabelSource>();
      // index serves the second overlay loop, which starts again from the topmost overlay because
      // the first loop counts with i.
      int index = count - 1;
      // Collect the label overlays; overlays above the first one may take
      // the tap directly.
      for (int i = index; !handled && (i >= 0); i--) {
        BaseOverlay overlay = overlays.get(i);
        if (overlay.isEmpty() && overlay != infoOverlay) {
          possibleTappedOverlays.add((LabelSource) overlay);
        } else if (possibleTappedOverlays.isEmpty()
            && overlay != mapRenderer.getFocusedOverlay()
            && overlay.handleSingleTap(x, y, tapPoint, projection)) {
          handled = true;
        }
      }
      // The picker is marked dirty unless map listeners are set and the camera state equals the
      // one saved by the previous tap.
      if (!handled && !possibleTappedOverlays.isEmpty()) {
        if (!listenersAttached
            || !this.projection.getState().equals(lastDisplayRect)) {
          overlayGestureHandler.setDirty(true);
        }
        if (overlayGestureHandler.select(x, y, projection,
            possibleTappedOverlays)) {
          handled = true;
        }
      }
      // Taken before the second overlay loop and the listener fallback, so taps consumed there
      // still count as unhandled for onUnhandledTap; a tap taken only by the info window counts as
      // unhandled too.
      handledOutsideInfoWindow = handled && !onInfoWindow;
      // Then offer the tap to the remaining overlays.
      for (; !handled && (index >= 0); index--) {
        BaseOverlay overlay = overlays.get(index);
        if (!overlay.isEmpty()
            && overlay != mapRenderer.getFocusedOverlay()
            && overlay.handleSingleTap(x, y, tapPoint, projection)) {
          handled = true;
        }
      }
      // Notify the event handler.
      if (!handled && listener != null) {
        listener.onDoubleTap(tapPoint);
        handled = true;
      }
    }
    
    // Uses the flag from the last pass that ran.
    if (!handledOutsideInfoWindow) {
      dataSource.onUnhandledTap();
    }
    // Saved for the dirty check of the next tap.
    lastDisplayRect = this.projection.getState();
    requestRender();
  }

  public final InfoOverlay getTopOverlay(boolean b) {
    return mapRenderer.getTopOverlay(b);
  }

  /**
   * Only the topmost overlay that accepts the long press becomes touchedOverlay, and lower
   * overlays are not asked; an earlier selection is replaced without a call to its onPause.
   */
  @Override
  public final void onLongPressEvent(float x, float y) {
    if (projection == null) {
      return;
    }
    MapCamera projection = new MapCamera(this.projection.getState(), 
        getWidth(), getHeight(), contextManager.getScale());
    ArrayList<BaseOverlay> overlays = mapRenderer.getOverlays();
    for (int i = overlays.size() - 1; i >= 0; i--) {
      BaseOverlay overlay = overlays.get(i);
      if (overlay.handleLongPress(x, y, projection)) {
        touchedOverlay = overlay;
        requestRender();
        break;
      }
    }
  }

  /**
   * Offers the tap to clickable overlays from topmost down and reports whether one took it; the
   * camera is built only when the first clickable overlay is reached, so with none the result is
   * false without building one.
   */
  @Override
  public final boolean onSingleTapOverlay(float x, float y) {
    if (projection == null) {
      return false;
    }
    MapCamera p = null;
    ArrayList<BaseOverlay> overlays = mapRenderer.getOverlays();
    int count = overlays.size();
    for (int i = count - 1; i >= 0; i--) {
      BaseOverlay overlay = overlays.get(i);
      if (overlay.isClickable()) {
        if (p == null) {
          p = new MapCamera(projection.getState(), getWidth(), getHeight(), 
              contextManager.getScale());
          p.toPoint(x, y);
        }
        if (overlay.handleSingleTapOverlay(x, y, p)) {
          return true;
        }
      }
    }
    return false;
  }
  
  public final void setZoomEnabled(boolean enabled) {
    layerManager.setZoomEnabled(enabled);
  }
  
  /**
   * contextManager is still null while the SurfaceView superclass constructor runs, since fields
   * are assigned only after super returns, so calls made then fall back to the default resources.
   */
  @Override
  public Resources getResources() {
    return contextManager == null ? super.getResources() : contextManager.getResources();
  }
  
  public final void setPanEnabled(boolean enabled) {
    layerManager.setPanEnabled(enabled);
  }
  
  public final void setRotateEnabled(boolean enabled) {
    layerManager.setRotateEnabled(enabled);
  }

  /**
   * Clears any long-press selection and stops the frame throttle before pausing the GL thread,
   * then records the renderer state when a telemetry sink exists.
   */
  @Override
  public void pauseThread() {
    clearSelectedOverlay();
    gestureHandler.stop();
    super.pauseThread();
    TelemetrySink telemetry = TelemetrySink.get();
    if (telemetry != null && mapRenderer != null) {
      telemetry.record(mapRenderer.getCurrentState());
    }
  }

  /**
   * Clears the flag set by setMapListeners and resumes the renderer.
   */
  public final void pauseRendering() {
    suppressRedraw = false;
    mapRenderer.resume();
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Returning false leaves the touch unconsumed, so it can reach other views.
    if (!isEnabled() || !isClickable()) {
      return false;
    }
    return gestureDetector.handleTouch(e);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    mapRenderer.setSuspended(!hasFocus);
  }

  /**
   * Returns a camera for the current state and view size, useful for
   * converting between display pixel positions and world coordinates.
   */
  public final MapCamera getProjection() {
    // Requires setProjection to have run; a new camera is built on each call, so it reflects the
    // current view size.
    return new MapCamera(this.projection.getState(), 
        getWidth(), getHeight(), contextManager.getScale());
  }

  /** @inheritDoc */
  @Override
  public final void requestRender() {
    // The frame callback hears every render request before it is passed to the GL thread.
    if (frameListener != null) {
      frameListener.onRenderRequested();
    }
    super.requestRender();
  }

  /** @inheritDoc */
  @Override
  public final void flush() {
    // Only the frame callback is notified; nothing is sent to the GL thread.
    if (frameListener != null) {
      frameListener.onFlush();
    }
  }

  public final void resumeRendering() {
    mapRenderer.requestRedraw();
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    gestureHandler.start();
  }

  private static final int RENDER_HINT_PERIOD_MS = 20 * 1000;
  
  /**
   * Sets the renderer hint to true when this call comes less than 20 seconds after the previous
   * one, else false: calls at 1000 and 15000 ms give true, at 1000 and 30000 ms give false. On the
   * first call now minus Long.MIN_VALUE wraps to a negative number, which is below the period, so
   * the hint is true.
   */
  public final void updateRenderHint() {
    long now = SystemClock.uptimeMillis();
    if (now - lastUpdateTime < RENDER_HINT_PERIOD_MS) {
      mapRenderer.setRenderHint(true);
    } else {
      mapRenderer.setRenderHint(false);
    }
    lastUpdateTime = now;
  }
  
  @Override
  public final Projection getMapProjection() {
    return projection;
  }

  /**
   * Does nothing when no overlay is selected; otherwise onPause runs before the reference is
   * dropped and a frame is requested.
   */
  @Override
  public final void clearSelectedOverlay() {
    if (touchedOverlay != null) {
      touchedOverlay.onPause();
      touchedOverlay = null;
      requestRender();
    }
  }

  public final boolean isGestureInProgressA() {
    return layerManager.isGestureInProgressA();
  }

  public final boolean isGestureInProgressB() {
    return layerManager.isGestureInProgressB();
  }

  /**
   * Passes both flags to the frame throttle's refreshSurface; onTapOverlay calls it with false and
   * true after a hit.
   */
  public void setRenderHint(boolean layersAnimating, boolean panAnimating) {
    gestureHandler.refreshSurface(layersAnimating, panAnimating);
  }

  /** @inheritDoc */
  @Override
  public final void onDoubleTapEvent(float x, float y) {
    if (projection == null) {
      return;
    }
    MapCamera p = new MapCamera(projection.getState(), getWidth(), getHeight(), 
        contextManager.getScale());
    Point2 tapPoint = p.toPoint(x, y);
    boolean handled = false;
    if (!handled && mapRenderer.getFocusedOverlay() != null) {
      handled = mapRenderer.getFocusedOverlay().handleDoubleTap(x, y, tapPoint, p);
    }
    if (tapListener != null && !handled) {
      handled = tapListener.onLongPress(tapPoint);
    }
    // This loop runs only while the tap is unhandled, and it stops at the first overlay that
    // accepts.
    ArrayList<BaseOverlay> overlays = mapRenderer.getOverlays();
    for (int i = overlays.size() - 1; !handled && i >= 0; i--) {
      BaseOverlay overlay = overlays.get(i);
      // Skip the focused overlay, which was asked above.
      if (overlay != mapRenderer.getFocusedOverlay() &&
          overlay.handleDoubleTap(x, y, tapPoint, p)) {
        handled = true;
        break;
      }
    }
    if (!handled && listener != null) {
      listener.onTap(tapPoint);
    }
    requestRender();
  }

  /**
   * Wires the projection both ways: it gets the frame throttle as render listener and the renderer
   * as coordinator, and the renderer gets the projection; p must not be null.
   */
  public final void setProjection(Projection p) {
    this.projection = p;
    this.projection.setRenderListener(gestureHandler);
    this.projection.setRenderCoordinator(mapRenderer);
    mapRenderer.setProjection(this.projection);
  }

  /**
   * Only the focused overlay is offered the long press; with no projection or no focused overlay
   * the result is false.
   */
  @Override
  public final boolean onLongPressOverlay(float x, float y) {
    if (projection == null) {
      return false;
    }
    if (mapRenderer.getFocusedOverlay() == null) {
      return false;
    }
    MapCamera projection = new MapCamera(this.projection.getState(), 
        getWidth(), getHeight(), contextManager.getScale());
    projection.toPoint(x, y);
    return mapRenderer.getFocusedOverlay().handleOverlayLongPress(x, y, 
        projection);
  }

  public final void setTapListener(TapListener tapListener) {
    this.tapListener = tapListener;
  }

  public final void setEventListener(MapEventListener listener) {
    this.listener = listener;
  }

  public final void addOverlay(BaseOverlay overlay) {
    mapRenderer.addOverlay(overlay);
  }
  
  public final OverlayHandle addOverlayItem(OverlayItem layer) {
    return mapRenderer.addOverlayItem(layer);
  }

  public void clearState() {
    mapRenderer.clearState();
  }

  public final void setLayerState(MapStyle layer, LayerState state) {
    mapRenderer.setLayerState(layer, state);
  }
  
  public final void setLabelStyle(LabelStyle labelStyle) {
    mapRenderer.setLabelStyle(labelStyle);
  }
  
  public final void setEnabledFlagA(boolean enableLayersUponRequest) {
    layerManager.setAnimationEnabled(enableLayersUponRequest);
  }

  public final void setInteractive(boolean interactive) {
    layerManager.setInteractive(interactive);
  }
  
  /**
   * Holds the renderer's monitor across the render request and the capture, so other code
   * synchronized on the renderer cannot run between them.
   */
  public final Bitmap captureBitmap(Bitmap bitmap) {
    synchronized (mapRenderer) {
      requestRender();
      return mapRenderer.captureBitmap(bitmap);
    }
  }

  /**
   * Same topmost-first scan of clickable overlays as onSingleTapOverlay, but it takes the raw
   * event coordinates and tells the frame throttle about a hit through setRenderHint.
   */
  @Override
  public final boolean onTapOverlay(MotionEvent e) {
    if (projection == null) {
      return false;
    }
    MapCamera p = null;
    ArrayList<BaseOverlay> overlays = mapRenderer.getOverlays();
    for (int i = overlays.size() - 1; i >= 0; i--) {
      BaseOverlay overlay = overlays.get(i);
      if (overlay.isClickable()) {
        if (p == null) {
          p = new MapCamera(projection.getState(), getWidth(), getHeight(),
              contextManager.getScale());
        }
        if (overlay.handleTap(e.getX(), e.getY(), p)) {
          setRenderHint(false, true);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onFlingStart(float velocityX, float velocityY) {
    if (listener != null) {
      listener.onDragStart();
    }
  }

  @Override
  public final void onScaleUpdate(float scale, float focusX, float focusY) {
    if (listener != null) {
      listener.onDragEnd();
    }
  }

  /**
   * Sets the flag read by onSingleTapEvent before handing the listeners to the renderer;
   * pauseRendering clears it again.
   */
  public final void setMapListeners(MapLayer mapLayer, MapListeners listeners) {
    suppressRedraw = true;
    mapRenderer.setMapListeners(mapLayer, listeners);
  }

  /**
   * Sets the FrameCallback to listen to changes to the view.
   */
  public final void setFrameCallback(FrameCallback frameListener) {
    // mapRenderer is null until the constructor creates it, so an earlier call only stores the
    // callback.
    if (this.mapRenderer != null) {
      this.mapRenderer.setFrameCallback(frameListener);      
    }
    this.frameListener = frameListener;
  }

  /**
   * Replaces the cache returned by getTileCache and the renderer's cache together, so the two stay
   * in step.
   */
  public final void setOverlayLayer(TileCache tileCache) {
    this.tileCache = tileCache;
    mapRenderer.setTileCache(tileCache);
  }

}
