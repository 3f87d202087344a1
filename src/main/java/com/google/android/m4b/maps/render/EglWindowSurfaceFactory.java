/*
 * Creates and destroys EGL window surfaces; GLSurfaceView2 installs it in setRenderer when no
 * other surface factory was set.
 */
package com.google.android.m4b.maps.render;

import android.util.Log;

import com.google.android.m4b.maps.util.DebugLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/** Creates and destroys EGL window surfaces. */
public class EglWindowSurfaceFactory {
  /** Creates an EGLSurface from the provided Android Surface. */
  public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
                                        EGLConfig config, Object nativeWindow) {
    EGLSurface result = null;
    // A null attribute list asks for default surface attributes; an IllegalArgumentException from
    // EGL is caught and logged, so callers get null back and must handle it.
    try {
      result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    } catch (IllegalArgumentException e) {
      // A rejected surface is logged and reported as null.
      if (DebugLog.isLoggable("GLSurfaceView", Log.ERROR)) {
        Log.e("GLSurfaceView", "eglCreateWindowSurface", e);
      }
    }
    return result;
  }

  /** Destroys the surface. */
  public void destroyWindowSurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
    egl.eglDestroySurface(display, surface);
  }
  private EglWindowSurfaceFactory() {}

  /**
   * The byte argument is ignored; this package constructor only delegates to the private one.
   */
  EglWindowSurfaceFactory(byte marker) {
    this();
  }
}
