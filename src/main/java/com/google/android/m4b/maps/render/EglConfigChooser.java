/*
 * Picks an EGLConfig by trying ranked requests in order. For each request it asks EGL for the
 * matching configs, then accepts the first one with at least the requested depth and stencil and
 * exactly the requested red, green, blue and alpha sizes. If no request yields a config, it throws
 * IllegalArgumentException.
 */
package com.google.android.m4b.maps.render;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Choose the EGLConfig that best fulfills the constraints and falls back if
 * no exact match exists.
 */
public final class EglConfigChooser implements EglConfigFactory {

  private final EglConfigSpec[] configSpecs;
  /**
   * Scratch buffer for attribute reads that persists across calls, so createConfig calls must not
   * overlap.
   */
  private int[] mValue = new int[1];

  /**
   * Constructor.
   *
   * @param configSpecs an array of ranked configuration requests.
   */
  public EglConfigChooser(EglConfigSpec[] configSpecs) {
    this.configSpecs = configSpecs;
  }

  @Override
  public final EGLConfig createConfig(EGL10 egl, EGLDisplay display) {
    int[] numConfigs = new int[1];
    EGLConfig config = null;
    // A relaxed copy of the top-ranked request is queried first, and only the success of that call
    // matters because numConfigs is overwritten below; an empty configSpecs array fails here with
    // an index error.
    EglConfigSpec relaxedSpec = 
      new EglConfigSpec(configSpecs[0]);
    relaxedSpec.setRelaxed(true);

    if (!egl.eglChooseConfig(display, relaxedSpec.toAttributes(), null, 0,
        numConfigs)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }

    for (int i = 0; i < configSpecs.length; i++) {
      int[] spec = configSpecs[i].toAttributes();

      // The first call only counts matches, passing a null array; the second fills an array of
      // exactly that size.
      if (!egl.eglChooseConfig(display, spec, null, 0, numConfigs)) {
    	  throw new IllegalArgumentException("eglChooseConfig failed");
      }
      int numConfig = numConfigs[0];
      if (numConfig <= 0) {
        continue;
      }

      EGLConfig configs[] = new EGLConfig[numConfig];
      if (!egl.eglChooseConfig(display, spec, configs, numConfig, 
                               numConfigs)) {
        throw new IllegalArgumentException("eglChooseConfig#2 failed");
      }
      EglConfigSpec constraints = configSpecs[i];
      for (int cNum = 0; cNum < numConfig; cNum++) {
        EGLConfig cfg = configs[cNum];
        int d = getConfigAttribute(egl, display, cfg, 
            EGL10.EGL_DEPTH_SIZE, 0);
        int s = getConfigAttribute(egl, display, cfg,
            EGL10.EGL_STENCIL_SIZE, 0);
        if (d >= constraints.depthSize && s >= constraints.stencilSize) {
          int[] attrs = new int[] {
            EGL10.EGL_RED_SIZE,
            EGL10.EGL_GREEN_SIZE,
            EGL10.EGL_BLUE_SIZE,
            EGL10.EGL_ALPHA_SIZE
          };
          int[] sizes = new int[4];
          int cnt = 0;
          for (int attrbute : attrs) {
            sizes[cnt++] = getConfigAttribute(egl, display, cfg, attrbute, 0);
          }
          // Colour sizes must match exactly: under the 8-8-8-0 request, a config with 8-bit alpha
          // is passed over even when its depth and stencil are enough.
          if (sizes[0] == constraints.redSize
              && sizes[1] == constraints.greenSize
              && sizes[2] == constraints.blueSize
              && sizes[3] == constraints.alphaSize) {
            config = cfg;
            break;
          }
        }
      }
      if (config != null) {
        return config;
      }
      // Else fall back to the next config request.
    }

    if (config == null) {
      throw new IllegalArgumentException("No config chosen");
    }
    return config;
  }

  /**
   * Returns 0 when eglGetConfigAttrib fails, so an unreadable depth or stencil size fails any
   * non-zero requirement.
   */
  private final int getConfigAttribute(EGL10 egl, EGLDisplay display,
      EGLConfig config, int attribute, int defaultValue) {
    if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
      return mValue[0];
    }
    return 0;
  }

}
