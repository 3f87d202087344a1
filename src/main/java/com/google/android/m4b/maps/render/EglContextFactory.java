/*
 * Creates and destroys EGL contexts for a GLSurfaceView2, which installs this factory in
 * setRenderer when no other context factory was set. A failed destroy is logged when error logging
 * is enabled and then handed to GlUtil.throwOnEglError with the EGL error code.
 */
package com.google.android.m4b.maps.render;

import android.util.Log;

import com.google.android.m4b.maps.util.DebugLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglContextFactory {
  final GLSurfaceView2 contextOwner;
  private int eglContextClientVersion;

  // Creates an EGLContext that shares no other context.
  public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
    // A null attribute list leaves every context attribute at the EGL default.
    return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
  }

  public void destroyContext(EGL10 egl, EGLDisplay display,
                             EGLContext context) {
    if (!egl.eglDestroyContext(display, context)) {
      if (DebugLog.isLoggable("DefaultContextFactory", Log.ERROR)) {
        Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
      }
      GlUtil.throwOnEglError("eglDestroyContex", egl.eglGetError());
    }
  }

  private EglContextFactory(GLSurfaceView2 owner) {
    this.contextOwner = owner;
    // EGL_CONTEXT_CLIENT_VERSION
    eglContextClientVersion = 12440;
  }

  /**
   * Package constructor used by GLSurfaceView2; the byte argument is ignored.
   */
  EglContextFactory(GLSurfaceView2 owner, byte marker) {
    this(owner);
  }
}
