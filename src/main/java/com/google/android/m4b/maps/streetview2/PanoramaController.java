package com.google.android.m4b.maps.streetview2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.m4b.maps.animation.InstantCameraAnimation;
import com.google.android.m4b.maps.animation.TimedCameraAnimation;
import com.google.android.m4b.maps.common.Supplier;
import com.google.android.m4b.maps.errors.WrappedError;
import com.google.android.m4b.maps.errors.WrappedRuntimeException;
import com.google.android.m4b.maps.links.PanoramaLink;
import com.google.android.m4b.maps.panorama.Panorama;
import com.google.android.m4b.maps.panorama.PanoramaRenderer;
import com.google.android.m4b.maps.panorama.PanoramaTransition;
import com.google.android.m4b.maps.panorama.Raycaster;
import com.google.android.m4b.maps.panorama.TransitionRendering;
import com.google.android.m4b.maps.render.FrameRequestor;
import com.google.android.m4b.maps.streetview.InternalPanoramaChangeListener;
import com.google.android.m4b.maps.streetview.StreetViewCameras;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.RuntimeRemoteException;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;
import com.google.android.m4b.maps.listener.OnStreetViewPanoramaCameraChangeListener;
import com.google.android.m4b.maps.listener.OnStreetViewPanoramaChangeListener;
import com.google.android.m4b.maps.util.Checks;
import com.google.android.m4b.maps.util.Clock;
import com.google.android.m4b.maps.util.LogUtil;
import com.google.android.m4b.maps.util.ObjectUtil;
import com.google.android.m4b.maps.util.ThreadChecker;
import com.google.android.m4b.maps.util.ViewSize;

/**
 * Implements an interface for 3D Panorama navigation.
 *
 * <p>NOTE: Most methods of this class must be called from within the UI thread.
 */
public class PanoramaController implements Runnable {

  /**
   * Panorama transition listener.
   */
  public interface OverlayTransitionListener {
    void onOverlayTransition(Panorama panorama);
  }

  private static final String TAG = PanoramaController.class.getSimpleName();

  private final ViewSize viewSize;
  private final FrameRequestor frameRequestor;
  private final Handler uiThreadHandler;
  private final ThreadChecker uiThreadChecker;
  private final Clock clock;
  private final CameraClamper cameraClamper;

  private final Runnable panoramaFinishedRunnable;
  private final Runnable cameraChangeRunnable;
  private final Supplier<Raycaster> raycasterSupplier;

  //////////////////////////////////////////////////////////////////////////////
  // Everything below this point is only accessed from the UI thread.

  private boolean destroyed;

  // Listeners.  May be null.
  /** The API listener notified about panorama changes. */
  private OnStreetViewPanoramaChangeListener apiPanoramaChangeListener;
  /** When other controls need our transition, we send internal callbacks. */
  private InternalPanoramaChangeListener internalPanoramaChangeListener;
  private OnStreetViewPanoramaCameraChangeListener apiCameraChangeListener;
  /** The listener that is told which panorama the overlays should show. */
  private OverlayTransitionListener overlayTransitionListener;

  private Panorama currentPanorama;
  private PanoramaTransition transition;

  /**
   * The current camera state.  Any code that needs a camera should use this,
   * and {@link #setCameraAnimation} can be used to animate it.
   */
  private StreetViewPanoramaCamera camera;

  private CameraAnimation cameraAnimation;

  private Raycaster uiRaycaster;

  //////////////////////////////////////////////////////////////////////////////
  // Otherwise, every field must be access under synchronized(this).

  private Double transitionProgress;

  private Panorama renderFromPano;
  private Panorama renderToPano;
  private TransitionRendering renderTransition;
  private LatLng renderPosition;

  private PanoramaTransition pendingTransition;

  private StreetViewPanoramaCamera pendingCamera;

  private PanoramaController(ViewSize viewSize,
                     FrameRequestor frameRequestor,
                     Handler uiThreadHandler,
                     ThreadChecker uiThreadChecker,
                     Clock clock,
                     CameraClamper cameraClamper) {
    this.viewSize = Checks.checkNotNull(viewSize, "viewSize");
    this.frameRequestor = Checks.checkNotNull(frameRequestor, "frameRequestor");
    this.uiThreadHandler = Checks.checkNotNull(uiThreadHandler, "uiThreadHandler");
    this.uiThreadChecker = Checks.checkNotNull(uiThreadChecker, "uiThreadChecker");
    this.clock = Checks.checkNotNull(clock, "clock");
    this.cameraClamper = Checks.checkNotNull(cameraClamper, "cameraClamper");
    this.panoramaFinishedRunnable = new PanoramaFinishedRunnable(this);
    this.cameraChangeRunnable = new CameraChangeRunnable(this);
    this.raycasterSupplier = new RaycasterSupplier(this);

    destroyed = false;
    apiPanoramaChangeListener = null;
    internalPanoramaChangeListener = null;
    apiCameraChangeListener = null;
    overlayTransitionListener = null;
    currentPanorama = Panorama.EMPTY;
    transition = null;
    camera = StreetViewCameras.DEFAULT_CAMERA;
    cameraAnimation = null;
    uiRaycaster = null;
    synchronized (this) {
      transitionProgress = null;
      renderFromPano = currentPanorama;
      renderToPano = currentPanorama;
      renderTransition = null;
      renderPosition = null;
      pendingTransition = null;
      pendingCamera = null;
    }
  }

  /**
   * Creates a PanoramaController.
   *
   * @param viewSize the dimensions of the surface onto which the panorama will
   *     be displayed.
   * @param frameRequestor used to trigger new frames to be drawn.
   */
  public PanoramaController(ViewSize viewSize,
                     FrameRequestor frameRequestor) {
    this(viewSize, frameRequestor, new Handler(Looper.getMainLooper()),
         ThreadChecker.INSTANCE,
         Clock.SYSTEM,
         new CameraClamper(90.0));
  }

  /**
   * Release resources in this controller.  No further methods should be
   * invoked on this object after calling destroy.
   */
  public void onDestroy() {
    uiThreadChecker.checkUiThread();
    if (destroyed) {
      if (LogUtil.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "onDestroy() called more than once!");
      }
      return;
    }
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, "onDestroy()");
    }

    destroyed = true;
    synchronized (this) {
      transitionProgress = null;
      pendingCamera = null;
    }
    transition = null;
    cameraAnimation = null;
    currentPanorama = Panorama.EMPTY;
    camera = StreetViewCameras.DEFAULT_CAMERA;
    uiRaycaster = null;
    apiPanoramaChangeListener = null;
    internalPanoramaChangeListener = null;
    apiCameraChangeListener = null;
    overlayTransitionListener = null;
    uiThreadHandler.removeCallbacks(this);
  }

  /**
   * @return the current panorama, or an empty panorama if we have none.
   */
  public Panorama getCurrentPanorama() {
    uiThreadChecker.checkUiThread();
    return currentPanorama;
  }

  /**
   * @return the current panorama location, or null if the current panorama
   *         is empty.
   */
  public StreetViewPanoramaLocation getPanoramaLocation() {
    uiThreadChecker.checkUiThread();
    return currentPanorama.isEmpty()
        ? null : currentPanorama.getLocation();
  }

  /**
   * @return the current camera.
   */
  public StreetViewPanoramaCamera getCamera() {
    uiThreadChecker.checkUiThread();
    return camera;
  }

  /**
   * @return a Raycaster that can be used to make picking decisions using the
   *     currently active panorama and camera state, or {@code null} if there
   *     is no panorama or the view has not completed layout.
   */
  public Raycaster getUiRaycaster() {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "getUiRaycaster()");
    }
    return destroyed || currentPanorama.isEmpty()
        || refreshRaycaster() == null
        ? null
        : uiRaycaster;
  }

  /**
   * Queue a transition to an empty panorama state, cancelling any currently
   * active transition.
   */
  public PanoramaTransition goToPanoNullTarget() {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, "goToPanoNullTarget()");
    }

    if (destroyed) {
      return new PanoramaTransition(Panorama.EMPTY);
    }

    PanoramaTransition newTransition = new PanoramaTransition(currentPanorama);
    setTransition(newTransition);
    return newTransition;
  }

  /**
   * Trigger the OnPanoramaFinishedListener.
   */
  final void triggerOnPanoramaFinishedListener() {
    uiThreadChecker.checkUiThread();
    if (destroyed) {
      return;
    }

    StreetViewPanoramaLocation panoramaLocation = currentPanorama.isEmpty()
        ? null : currentPanorama.getLocation();
    final String panoramaId = (currentPanorama.isEmpty() || !currentPanorama.hasPanoramaId())
        ? "" : currentPanorama.getPanoramaId();

    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format("triggerOnPanoramaFinishedListener(%s,%s)",
           panoramaLocation, panoramaId));
    }

    if (overlayTransitionListener != null) {
      overlayTransitionListener.onOverlayTransition(currentPanorama);
    }
    if (internalPanoramaChangeListener != null) {
      internalPanoramaChangeListener.onPanoramaChange(panoramaLocation, panoramaId);
    }
    if (apiPanoramaChangeListener != null) {
      try {
        apiPanoramaChangeListener.onStreetViewPanoramaChange(panoramaLocation);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      } catch (Error e) {
        throw new WrappedError(e);
      } catch (RuntimeException e) {
        throw new WrappedRuntimeException(e);
      }
    }
  }

  /**
   * Trigger the OnPanoramaCameraChangeListener.
   */
  final void triggerOnCameraChangeListener() {
    uiThreadChecker.checkUiThread();
    if (destroyed) {
      return;
    }

    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("triggerOnCameraChangeListener(%s)", camera));
    }

    if (apiCameraChangeListener != null) {
      try {
        apiCameraChangeListener.onStreetViewPanoramaCameraChange(camera);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      } catch (Error e) {
        throw new WrappedError(e);
      } catch (RuntimeException e) {
        throw new WrappedRuntimeException(e);
      }
    }
  }

  /**
   * Execute any pending transition.  Will re-post itself to
   * {@link #uiThreadHandler} if the transition or camera animation should be
   * ticked again.
   */
  @Override
  public void run() {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "run()");
    }

    if (destroyed) {
      return;
    }

    uiThreadHandler.removeCallbacks(this);
    if (transition == null && cameraAnimation == null) {
      frameRequestor.requestFrame("SCENE_MANAGER_EXTRA_LAST_FRAME");
      return;
    }

    final boolean tickTransition = tickPanoramaTransition(Clock.currentTimeMillis());
    final boolean tickCamera = tickCameraAnimation(Clock.currentTimeMillis());
    if (tickTransition || tickCamera) {
      uiThreadHandler.postDelayed(this, 16);
    }
  }

  /**
   * Returns the raycaster associated with the current {@link #viewSize}
   * and {@link #camera}. This may recreate the raycaster if the size or
   * camera are out of date with respect to what was last used.
   *
   * @return the appropriate raycaster, or {@code null} if the view has
   *     not yet completed layout.
   */
  private Raycaster refreshRaycaster() {
    uiThreadChecker.checkUiThread();
    final int width = viewSize.getWidth();
    final int height = viewSize.getHeight();
    if (width == 0 || height == 0) {
      if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "refreshRaycaster() called before the View "
            + "has completed layout.");
      }
      uiRaycaster = null;
      return null;
    }

    if (uiRaycaster == null) {
      if (LogUtil.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, String.format(
            "refreshRaycaster() creating initial raycaster: [%s x %s] => %s",
            width, height, camera));
      }
      uiRaycaster = new Raycaster(
          camera, width, height,
          90.0);
    } else if (width != uiRaycaster.width || height != uiRaycaster.height) {
      if (LogUtil.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, String.format(
            "refreshRaycaster() RESIZING: [%s x %s] => %s",
            width, height, uiRaycaster));
      }
      uiRaycaster = new Raycaster(
          camera, width, height,
          90.0);
    } else {
      final StreetViewPanoramaCamera raycasterCamera =
          new StreetViewPanoramaCamera(uiRaycaster.zoom,
                                       uiRaycaster.tilt,
                                       uiRaycaster.bearing);
      if (!ObjectUtil.equal(raycasterCamera, camera)) {
        if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, String.format(
              "refreshRaycaster() [%s] => %s",
              camera, uiRaycaster));
        }
        uiRaycaster = uiRaycaster.withCamera(camera);
      }
    }
    return uiRaycaster;
  }

  /**
   * Update the current CameraAnimation state.  Will update the {@link #camera}
   * value.
   *
   * @return true if the animation is not yet finished.
   */
  private boolean tickCameraAnimation(long now) {
    uiThreadChecker.checkUiThread();
    if (cameraAnimation == null) {
      return false;
    }
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("tickCameraAnimation(%s) => %s",
          now, cameraAnimation));
    }
    final int width = viewSize.getWidth();
    final int height = viewSize.getHeight();
    if (width == 0 || height == 0) {
      if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Animation delayed while View is not yet ready.");
      }
      return true;
    }
    cameraClamper.setViewSize(width, height);

    StreetViewPanoramaCamera newCamera = cameraClamper.clamp(cameraAnimation.advance(
        camera, raycasterSupplier, cameraClamper.getLimits(), 0.001 * now));
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("Camera update: %s => %s", camera, newCamera));
    }
    if (newCamera != null && !ObjectUtil.equal(newCamera, camera)) {
      camera = newCamera;
      synchronized (this) {
        pendingCamera = camera;
      }
      frameRequestor.requestFrame("CAMERA_ANIMATION_ADVANCE");
      uiThreadHandler.postDelayed(cameraChangeRunnable, 0 /* delayMs */);
    }

    if (cameraAnimation.isFinished()) {
      if (LogUtil.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, String.format("Camera animation finished: %s",
            cameraAnimation));
      }
      cameraAnimation = null;
      return false;
    } else {
      return true;
    }
  }

  /**
   * Set the Listener for receiving API-visible notifications about transitions.
   */
  public void setApiPanoramaChangeListener(
      OnStreetViewPanoramaChangeListener listener) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "setApiPanoramaChangeListener(%s)", listener));
    }

    if (destroyed) {
      return;
    }

    apiPanoramaChangeListener = listener;
  }

  /**
   * Set the Listener for receiving internal control notifications about
   * transitions.
   */
  public void setInternalPanoramaChangeListener(InternalPanoramaChangeListener listener) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "setInternalPanoramaChangeListener(%s)", listener));
    }

    if (destroyed) {
      return;
    }

    internalPanoramaChangeListener = listener;
  }

  /**
   * Called when the renderer has finished drawing a frame.
   *
   * @param renderer the renderer instance that just drew.
   */
  public void onDrawFrameEnd(PanoramaRenderer renderer) {
    // This method should be threadsafe, while all the other methods on this
    // class are only legal in the UI thread.  We check to confirm that we
    // are on the GLThread, but beyond that must only use the subset of members
    // that are protected by the lock.
    uiThreadChecker.checkRenderThread();
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("onDrawFrameEnd(%s)", renderer));
    }
    Checks.checkNotNull(renderer, "renderer");

    boolean tickTransition = false;
    synchronized (this) {
      if (pendingTransition == null) {
        return;
      }
      if (renderer.getLoadedPanoramas().contains(pendingTransition.getToPanorama())) {
        pendingTransition.markNextPanoramaRendered();
        pendingTransition = null;
        tickTransition = true;
      }
    }

    if (tickTransition) {
      uiThreadHandler.postDelayed(this, 16 /* delayMs */);
    }
  }

  /**
   * Set the API Listener for camera transitions. Note that null may be passed
   * in to remove any previously set listener.
   */
  public void setApiCameraChangeListener(OnStreetViewPanoramaCameraChangeListener listener) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format("setApiCameraChangeListener(%s)", listener));
    }

    if (destroyed) {
      return;
    }

    apiCameraChangeListener = listener;
  }

  /**
   * Set the Listener for overlay transitions.
   */
  public void setOverlayTransitionListener(OverlayTransitionListener listener) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "setOverlayTransitionListener(%s)", listener));
    }

    if (destroyed) {
      return;
    }

    overlayTransitionListener = listener;
  }

  /**
   * @param x the horizontal screen coordinate.
   * @param y the vertical screen coordinate.
   * @return the orientation for that point, or {@code null} if there isn't a
   *     useful interpretation.
   */
  public StreetViewPanoramaOrientation pointToOrientation(int x, int y) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format("pointToOrientation(%s,%s)", x, y));
    }
    return destroyed || currentPanorama.isEmpty()
        || refreshRaycaster() == null
        ? null
        : uiRaycaster.pointToOrientation(x, y);
  }

  /**
   * Converts an orientation to a screen {@link android.graphics.Point}.
   *
   * @param bearing the bearing of the orientation.
   * @param tilt the tilt of the orientation.
   * @return the Point that corresponds to this orientation, or {@code null}
   *     if the transformation fails.
   */
  public android.graphics.Point orientationToPoint(float bearing,
                                                               float tilt) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "orientationToPoint(%s,%s)", bearing, tilt));
    }
    return (destroyed || currentPanorama.isEmpty()
               || refreshRaycaster() == null)
        ? null
        : uiRaycaster.orientationToPoint(bearing, tilt);
  }

  /**
   * Apply this transition and run it.  This will replace any existing
   * transition with the new active transition.
   */
  private void setTransition(PanoramaTransition transition) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format("setTransition(%s)", transition));
    }

    Checks.checkNotNull(transition, "transition");
    if (overlayTransitionListener != null && !transition.keepsOverlays()) {
      overlayTransitionListener.onOverlayTransition(Panorama.EMPTY);
    }

    this.transition = transition;

    StreetViewPanoramaCamera cameraUpdate = transition.getEndCamera();
    if (cameraUpdate != null) {
      // Move the camera towards the transition's end camera over one second.
      cameraAnimation = new TimedCameraAnimation(
          cameraUpdate, 1.0, transition.usesFixedScale());
    }

    run();
  }

  /**
   * Starts a transition to the panorama with the given id.  Will trigger a
   * call to run().
   */
  public PanoramaTransition goToPano(String panoId, StreetViewPanoramaCamera endCamera,
                                boolean animate) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "goToPano(%s,%s,%s)", panoId, endCamera, animate));
    }

    Checks.checkNotNull(panoId, "destinationPanoId");
    if (destroyed) {
      return new PanoramaTransition(Panorama.EMPTY);
    }

    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "makeTransition(%s, %s, %s)", panoId, endCamera, animate));
    }
    Checks.checkNotNull(panoId, "destinationPanoId");

    PanoramaTransition newTransition;
    if (currentPanorama.isEmpty()) {
      newTransition = new PanoramaTransition(
          currentPanorama, panoId, endCamera, animate);
    } else {
      PanoramaLink endPanorama =
          currentPanorama.getLinks().findByPanoramaId(panoId);
      if (endPanorama == null) {
        newTransition = new PanoramaTransition(
            currentPanorama, panoId, endCamera, animate);
      } else {
        newTransition = new PanoramaTransition(
            currentPanorama, endPanorama, endCamera, animate);
      }
    }
    setTransition(newTransition);
    return newTransition;
  }


  public void animateCamera(StreetViewPanoramaCamera endCamera, long durationMs,
      boolean useFixedScale) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "animateCamera(%s,%s,%s)", endCamera, durationMs, useFixedScale));
    }

    Checks.checkNotNull(endCamera, "camera");
    if (destroyed) {
      return;
    }

    CameraAnimation newAnimation = durationMs == 0
        ? new InstantCameraAnimation(endCamera, useFixedScale)
        : new TimedCameraAnimation(endCamera, durationMs / 1000.0, useFixedScale);
    setCameraAnimation(newAnimation);
  }

  public void setCameraAnimation(CameraAnimation animation) {
    uiThreadChecker.checkUiThread();
    if (LogUtil.isLoggable(TAG, Log.INFO)) {
      Log.i(TAG, String.format(
          "setCameraAnimation(%s)", animation));
    }

    Checks.checkNotNull(animation, "animation");
    if (destroyed) {
      return;
    }

    cameraAnimation = animation;
    run();
  }

  /**
   * Update the current transition.  Records for the renderer how the current
   * panorama should be drawn.
   *
   * @param now the current time
   * @return true if the current transition actively changed state and should be
   *     ticked again in the very near future
   */
  private boolean tickPanoramaTransition(long now) {
    uiThreadChecker.checkUiThread();
    if (transition == null) {
      return false;
    }
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("tickPanoramaTransition(%s) => %s",
          now, transition));
    }

    final Panorama nextPano = transition.getToPanorama();
    boolean useNextPano = false;
    synchronized (this) {
      transitionProgress = transition.advance(now * 0.001);
      useNextPano = transition.isComplete()
          && nextPano != null && transition.isNextPanoramaRendered();

      if (useNextPano) {
        renderFromPano = nextPano;
        renderToPano = null;
        renderTransition = null;
        renderPosition = null;
        pendingTransition = null;
      } else {
        renderFromPano = transition.getFromPanorama();
        renderToPano = nextPano;
        renderTransition = transition.getRendering();
        renderPosition = transition.getPosition();
        pendingTransition = transition;
      }
    }

    if (!transition.isComplete()) {
      if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, String.format("Transition still ticking: %s", transition));
      }
      frameRequestor.requestFrame("PANO_TRANSITION_ADVANCE");
      return true;
    } else if (nextPano == null) {
      if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, String.format("Transition blocked on the network: %s",
               transition));
      }
      return false;
    } else if (!useNextPano) {
      if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, String.format("Transition blocked on the renderer: %s",
               transition));
      }
      frameRequestor.requestFrame("PANO_TRANSITION_BLOCKED_ON_RENDERER");
      return false;
    } else {
      if (LogUtil.isLoggable(TAG, Log.INFO)) {
        Log.i(TAG, String.format("Transition finished: %s", transition));
      }
      transition = null;
      currentPanorama = nextPano;
      cameraClamper.setPanorama(currentPanorama);
      uiThreadHandler.postDelayed(panoramaFinishedRunnable, 0 /* delayMs */);
      frameRequestor.requestFrame("PANO_TRANSITION_COMPLETED");
      return false;
    }
  }

  /**
   * Passes the pending panorama transition state and camera to the renderer.
   *
   * <p>This method is threadsafe.  It copies the values of
   * {@code transitionProgress}, {@code renderFromPano}, {@code renderToPano},
   * {@code renderTransition} and {@code pendingCamera} and resets the members
   * to {@code null} under the lock.
   */
  public void onDrawFrameStart(PanoramaRenderer renderer) {
    // This method should be threadsafe, while all the other methods on this
    // class are only legal in the UI thread.  We check to confirm that we
    // are on the GLThread, but beyond that must only use the subset of members
    // that are protected by the lock.
    uiThreadChecker.checkRenderThread();
    if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, String.format("onDrawFrameStart(%s)", renderer));
    }
    Checks.checkNotNull(renderer, "renderer");

    TransitionRendering transition;
    Panorama transitionFromPano;
    Panorama transitionToPano;
    Double transitionProgress;
    StreetViewPanoramaCamera pendingCamera;
    synchronized (this) {
      transitionProgress = this.transitionProgress;
      transitionFromPano = renderFromPano;
      transitionToPano = renderToPano;
      transition = renderTransition;
      this.transitionProgress = null;
      this.renderFromPano = null;
      this.renderToPano = null;
      renderTransition = null;
      renderPosition = null;
      pendingCamera = this.pendingCamera;
      this.pendingCamera = null;
    }
    if (transitionProgress != null) {
      if (transition != null) {
        renderer.setTransition(
            transitionFromPano, transitionToPano,
            transition, transitionProgress);
      } else if (transitionToPano == null) {
        renderer.setPanorama(transitionFromPano);
      } else if (transitionToPano.isEmpty()) {
        // We gave up on the transition without loading the next panorama,
        // so replace transitionFromPano with a null pano.
        renderer.setPanorama(Panorama.EMPTY);
      } else if (transitionFromPano.isEmpty()) {
        // The first transition and we have the next panorama loaded.
        renderer.setPanorama(transitionToPano);
      } else {
        renderer.setTransition(transitionFromPano, transitionToPano, null, 0);
      }
    }
    if (pendingCamera != null) {
      renderer.setCamera(pendingCamera);
    }
  }
}
