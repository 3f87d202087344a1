/*
 * Runs a Renderer on its own GLThread and forwards surface creation, resize, destruction, redraw
 * requests, pause and resume to that thread. setEGLConfigFactory must be called before
 * setRenderer, which fills in default factories and starts the thread; every method that forwards
 * to the thread assumes setRenderer has already run. Detaching from the window stops the thread
 * unless preserveContext is set, and reattaching starts a fresh one that keeps the old render
 * mode.
 */
package com.google.android.m4b.maps.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

/**
 * A SurfaceView whose surface is drawn by a separate GL rendering thread.
 */
public class GLSurfaceView2 extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * One manager shared by every instance.
   */
  static final GLThreadManager THREAD_MANAGER = new GLThreadManager((byte) 0);

  /**
   * The render thread gets only a weak reference, so it does not keep the view reachable on its
   * own.
   */
  private final WeakReference<GLSurfaceView2> weakThis = 
    new WeakReference<GLSurfaceView2>(this);
  /**
   * True between onDetachedFromWindow and the next onAttachedToWindow.
   */
  private boolean detached;
  private boolean preserveContext;

  private GLThread glThread;
  Renderer renderer;
  boolean hasSurface;
  EglContextFactory contextFactory;
  EglWindowSurfaceFactory surfaceFactory;
  EglConfigFactory configFactory;

  public GLSurfaceView2(Context context) {
    super(context);
    getHolder().addCallback(this);
  }

  /**
   * Installs the renderer, fills in default factories and starts the render
   * thread.
   */
  public final void setRenderer(Renderer renderer) {
    // Can succeed only once per instance, because glThread is set below.
    checkNotStarted();
    if (configFactory == null) {
      configFactory = new DefaultConfigFactory(this, true);
    }
    if (contextFactory == null) {
      contextFactory = new EglContextFactory(this, (byte) 0);
    }
    if (surfaceFactory == null) {
      surfaceFactory = new EglWindowSurfaceFactory((byte) 0);
    }
    this.renderer = renderer;
    glThread = new GLThread(weakThis);
    glThread.start();
  }

  /**
   * Sets hasSurface; the argument is ignored.
   */
  public final void setPreserveEGLContextOnPause(boolean preserve) {
    hasSurface = true;
  }

  /**
   * Puts the render thread into render mode 0; the argument is ignored.
   */
  public final void setRenderMode(int renderMode) {
    glThread.setRenderMode(0);
  }

  @Override
  protected void finalize() throws Throwable {
    // Asks a still-existing render thread to exit when the view is collected.
    try {
      if (glThread != null) {
        glThread.requestExit();
      }
    } finally {
      super.finalize();
    }
  }

  /**
   * Controls whether the render thread keeps running while the view is
   * detached from its window.
   *
   * @param preserveContext true to keep the render thread while detached
   */
  public final void setPreserveContext(boolean preserveContext) {
    this.preserveContext = preserveContext;
    // Turning preservation off while detached stops a running thread at once instead of waiting
    // for the next detach.
    if (!preserveContext && detached && glThread != null) {
      if (glThread != null && !glThread.isDone()) {
        glThread.requestExit();
      }
    }
  }

  /**
   * Pauses the render thread.
   */
  public void pauseThread() {
    glThread.pause();
  }

  /**
   * Restarts the render thread if it was stopped while detached.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (detached && (renderer != null)) {
      // A replacement thread has setRenderMode called only when the old thread's mode differs from
      // 1; when there was no old thread, no mode is set.
      int renderMode = 1;
      // A thread still running, kept alive by preserveContext, is reused as it is.
      if (glThread == null || glThread.isDone()) {
        if (glThread != null) {
          renderMode = glThread.getRenderMode();
        }
        glThread = new GLThread(weakThis);

        if (renderMode != 1) {
          glThread.setRenderMode(renderMode);
        }
        glThread.start();
      }
    }
    detached = false;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Without preserveContext the thread is told to exit, and onAttachedToWindow later builds a
    // new one.
    if (!preserveContext) {
      if (glThread != null) {
        glThread.requestExit();
      }
    }
    detached = true;
    super.onDetachedFromWindow();
  }

  /**
   * Request that the renderer render a frame.
   */
  public void requestRender() {
    glThread.requestRedraw();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    glThread.onWindowResize(w, h);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    glThread.onSurfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    glThread.onSurfaceDestroyed();
  }

  public void onResume() {
    glThread.onResume();
  }

  /**
   * Install a custom EGLConfigFactory.
   * <p>
   * If this method is
   * called, it must be called before {@link #setRenderer(Renderer)}
   * is called.
   *
   * @see #setRenderer(Renderer)
   */
  public final void setEGLConfigFactory(EglConfigFactory configFactory) {
    checkNotStarted();
    this.configFactory = configFactory;
  }

  /**
   * Throws once a render thread exists, so factories cannot be swapped after the thread has
   * started.
   */
  private final void checkNotStarted() {
    if (glThread != null) {
      throw new IllegalStateException("setRenderer has already been called for this instance.");
    }
  }

}
