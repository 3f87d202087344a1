/*
 * Turns raw touch callbacks into camera animations and point actions on a GestureTarget, which
 * receives every result. Each onDown stops any running animation and asks the target whether it
 * claims the touch; if it does, the gesture is "locked": finger moves go straight to the target,
 * taps, long presses, double taps, flings and scale gestures are dropped, and handleTouchEnd
 * reports the finger lift once. Unlocked drags become ScrollEvent animations and also record a
 * speed that a following onFling reuses. Pinches become ZoomEvent animations sized by the
 * constructor's scaleFactor.
 */
package com.google.android.m4b.maps.streetview2;

import android.util.Log;
import android.view.MotionEvent;

import com.google.android.m4b.maps.animation.AnimationStopEvent;
import com.google.android.m4b.maps.animation.FlingEvent;
import com.google.android.m4b.maps.animation.ScrollEvent;
import com.google.android.m4b.maps.animation.ZoomEvent;
import com.google.android.m4b.maps.streetview.GeometryUtil;
import com.google.android.m4b.maps.stroke.GestureListener;
import com.google.android.m4b.maps.stroke.RotateEvent;
import com.google.android.m4b.maps.stroke.ScaleEvent;
import com.google.android.m4b.maps.stroke.TiltEvent;
import com.google.android.m4b.maps.util.DebugLog;
import com.google.android.m4b.maps.util.Preconditions;

/**
 * Translates gesture events to standard streetview actions.
 */
public class GestureHandler implements GestureListener {

  /** Limit for the remembered scroll speed when a fling starts. */
  private static final float MAX_VELOCITY_FOR_FOV = 2.5F;

  private static final String TAG = GestureHandler.class.getSimpleName();

  /**
   * Divisor for pinch zoom; a larger value gives a smaller zoom for the same change in finger
   * span.
   */
  private final double scaleFactor;
  private final GestureTarget animationHandler;

  private boolean flingEnabled;
  private boolean scaleEnabled;
  /**
   * Set by onDown from the target's answer and cleared at the next onDown, so it holds for one
   * whole gesture.
   */
  private boolean locked;
  /**
   * Guards against a second onFingerUp when handleTouchEnd runs more than once in the same
   * gesture.
   */
  private boolean fingerUpSent;
  /**
   * Last scroll step scaled to a fling speed; onFling reads these instead of its own velocity
   * arguments.
   */
  private float scrollX;
  private float scrollY;

  public GestureHandler(GestureTarget animationHandler, double scaleFactor) {
    this.animationHandler = Preconditions.checkNotNull(animationHandler, "animationHandler");
    this.scaleFactor = scaleFactor;
    this.flingEnabled = true;
    this.scaleEnabled = true;
    this.scrollX = 0.0f;
    this.scrollY = 0.0f;
    this.locked = false;
    this.fingerUpSent = false;
  }

  public final void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
  }

  public final void setFlingEnabled(boolean enabled) {
    flingEnabled = enabled;
  }

  /**
   * Determines if scale events are handled.
   */
  public final boolean getScaleEnabled() {
    return scaleEnabled;
  }

  /**
   * Determines if fling is enabled.
   */
  public final boolean getFlingEnabled() {
    return flingEnabled;
  }

  // GestureListener interface (translates input to standard StreetView actions)
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onDoubleTap(%s)", e));
    }
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onDoubleTapEvent(%s)", e));
    }
    if (e == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onDoubleTapEvent()::NULL");
      }
      return true;
    }
    // Acting only on ACTION_UP of the second tap yields one onDoubleTap per double tap, not one
    // per event in it.
    if (!locked && e.getAction() == MotionEvent.ACTION_UP) {
      if (DebugLog.isLoggable(TAG, 3)) {
        Log.d(TAG, "onDoubleTapEvent() firing onDoubleTap()");
      }
      animationHandler.onDoubleTap((int) e.getX(), (int) e.getY());
    }
    return true;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 4)) {
      Log.i(TAG, String.format("onDown(%s)", e));
    }
    // Reset before the null check so state from the previous gesture never leaks into this one.
    locked = fingerUpSent = false;
    // Stopping any running animation first means a touch always halts a fling or zoom still in
    // progress.
    animationHandler.setAnimationCallback(new AnimationStopEvent(true));
    if (e == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onDown()::NULL");
      }
      return true;
    }
    // True from the target means it owns this gesture, for example to drag something it hit.
    if ((locked = animationHandler.onFingerDown((int) e.getX(), (int) e.getY()))) {
      if (DebugLog.isLoggable(TAG, 4)) {
        Log.i(TAG, "onDown() => LOCKED");
      }
    }
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onFling(%s,%s,%s,%s)", e1, e2, velocityX, velocityY));
    }
    if (e1 == null || e2 == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onFling()::NULL");
      }
      return true;
    }
    if (!locked && flingEnabled) {
      // Velocity comes from the last scroll step, clamped to ±2.5; with distanceX 200, scrollX is
      // 4, clamped to 2.5, and the fling gets 2.5 × 0.8 = 2.0.
      velocityX = GeometryUtil.clamp(scrollX, -MAX_VELOCITY_FOR_FOV, MAX_VELOCITY_FOR_FOV);
      velocityY = GeometryUtil.clamp(scrollY, -MAX_VELOCITY_FOR_FOV, MAX_VELOCITY_FOR_FOV);
      animationHandler.setAnimationCallback(new FlingEvent(velocityX * 0.8f, velocityY * 0.5f));
    }
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 4)) {
      Log.i(TAG, String.format("onLongPress(%s)", e));
    }
    if (e == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onLongPress()::NULL");
      }
      return;
    }
    if (locked) return;
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, "onLongPress() firing onLongPress()");
    }
    animationHandler.onLongPress((int) e.getX(), (int) e.getY());
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onScroll(%s,%s,%s,%s)", e1, e2, distanceX, distanceY));
    }
    if (e1 == null || e2 == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onScroll()::NULL");
      }
      return true;
    }
    // A locked gesture reports the current finger position to the target and skips camera
    // scrolling.
    if (locked) {
      animationHandler.onFingerMove((int) e2.getX(), (int) e2.getY());
      return true;
    }
    if (!flingEnabled) {
      // Don't send scroll events if fling is disabled.
      return true;
    }
    final int width = animationHandler.getWidth();
    final int height = animationHandler.getHeight();
    // Guards the divisions below against a view that has no size yet.
    if (width == 0 || height == 0) {
      return true;
    }
    // Remember the scroll speed for a following fling.
    scrollX = 0.02f * distanceX;
    scrollY = -0.01f * distanceY;
    // Maps pixels to view angle, so a drag across the full width moves by the full horizontal
    // field of view; Y is negated so the sign flips for vertical drags.
    float deltaX = (float) GeometryUtil.getHorizontalFov(width, height, 90.0) * distanceX / width;
    float deltaY = (float) GeometryUtil.getVerticalFov(width, height, 90.0) * distanceY / -height;
    animationHandler.setAnimationCallback(new ScrollEvent(deltaX, deltaY));
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {
    // Unused.
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onSingleTapConfirmed(%s)", e));
    }
    if (e == null) {
      if (DebugLog.isLoggable(TAG, 6)) {
        Log.e(TAG, "onSingleTapConfirmed()::NULL");
      }
      return true;
    }
    if (locked) return true;
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, "onSingleTapConfirmed() firing onSingleTap()");
    }
    animationHandler.onSingleTap((int) e.getX(), (int) e.getY());
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onSingleTapUp(%s)", e));
    }
    return true;
  }

  @Override
  public final boolean handleScaleEvent(ScaleEvent scale) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("handleScaleEvent(%s)", scale));
    }
    // Pinches are ignored during a locked gesture as well as when scaling is switched off.
    if (locked || !scaleEnabled) {
      return true;
    }
    // Ignore tiny spans.
    if (Math.abs(scale.getCurrentSpan()) < 1 || Math.abs(scale.getPreviousSpan()) < 1) {
      return true;
    }
    // Zoom by the change in span.
    double zoom = (scale.getCurrentSpan() - scale.getPreviousSpan())
        / (scaleFactor * 180.0);
    // With scaleFactor 1 and a span going from 300 to 390 pixels, zoom is 90 / 180 = 0.5;
    // shrinking spans give negative zoom.
    animationHandler.setAnimationCallback(new ZoomEvent((float) zoom, scale.getFocusX(),
        scale.getFocusY()));
    return true;
  }

  @Override
  public final void handleTouchStart() {
    // Unused.
  }

  @Override
  public final boolean handleTiltEvent(TiltEvent tilt) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("handleTiltEvent(%s)", tilt));
    }
    return true;
  }

  @Override
  public final boolean handleRotateEvent(RotateEvent rotate) {
    if (DebugLog.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("handleRotateEvent(%s)", rotate));
    }
    return true;
  }

  @Override
  public final boolean handleTouchEnd() {
    if (DebugLog.isLoggable(TAG, 4)) {
      Log.i(TAG, "handleTouchEnd()");
    }
    // The target only hears a finger lift for gestures it locked in onFingerDown.
    if (locked && !fingerUpSent) {
      if (DebugLog.isLoggable(TAG, 4)) {
        Log.i(TAG, "handleTouchEnd() firing onFingerUp()");
      }
      fingerUpSent = true;
      animationHandler.onFingerUp();
    }
    return true;
  }

  @Override
  public final void handleTouchCancel() {
    // Unused.
  }
}
