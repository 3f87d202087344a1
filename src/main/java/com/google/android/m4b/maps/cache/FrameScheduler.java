/*
 * Turns frame requests into render requests on a GLSurfaceView. requestFrame calls the subclass's
 * scheduleFrame, which either renders at once or waits for the next display frame through
 * Choreographer. Both paths end in doFrameNow, which asks the attached view to render. The view
 * is set separately and may be absent, in which case the frame is dropped with only a log line.
 */
package com.google.android.m4b.maps.cache;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.Choreographer;

import com.google.android.m4b.maps.util.DebugLog;
import com.google.android.m4b.maps.util.Preconditions;

public abstract class FrameScheduler {
  private static final String TAG = "b";

  /**
   * Volatile so that a view set on one thread is seen by the frame callback reading it on another.
   */
  private volatile GLSurfaceView glView = null;

  public static FrameScheduler create() {
    // Choreographer exists from API level 16. getInstance must be called on a thread that has a
    // Looper.
    if (Build.VERSION.SDK_INT >= 16) {
      return new ChoreographerFrameScheduler(Choreographer.getInstance());
    }
    return new ViewFrameScheduler();
  }

  protected abstract void scheduleFrame();

  protected final void doFrameNow() {
    GLSurfaceView view = glView;
    if (view != null) {
      if (DebugLog.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, "doFrameNow()");
      }
      view.requestRender();
    } else if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "doFrameNow() called without any GLSurfaceView!");
    }
  }

  public final void setGlView(GLSurfaceView glSurfaceView) {
    this.glView = glSurfaceView;
  }

  public final void requestFrame(String reason) {
    if (DebugLog.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, String.format("requestFrame(%s)", Preconditions.checkNotNull(reason, "reason")));
    }
    scheduleFrame();
  }

  static final class ViewFrameScheduler extends FrameScheduler {
    @Override
    protected final void scheduleFrame() {
      doFrameNow();
    }
  }

  static final class ChoreographerFrameScheduler extends FrameScheduler implements Choreographer.FrameCallback {
    private final Choreographer choreographer;

    public ChoreographerFrameScheduler(Choreographer choreographer1) {
      choreographer = Preconditions.checkNotNull(choreographer1, "choreographer");
    }

    @Override
    protected final void scheduleFrame() {
      choreographer.postFrameCallback(this);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
      doFrameNow();
    }
  }
}
