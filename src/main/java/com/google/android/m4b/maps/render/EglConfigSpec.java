package com.google.android.m4b.maps.render;

import javax.microedition.khronos.egl.EGL10;

/**
 * The channel, depth and stencil sizes asked of an EGL config. A relaxed spec asks only for the
 * depth and stencil sizes, so that it matches any colour format.
 */
final class EglConfigSpec {
  final int redSize;
  final int greenSize;
  final int blueSize;
  final int alphaSize;
  final int depthSize;
  final int stencilSize;
  private boolean relaxed;

  EglConfigSpec(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
      int stencilSize) {
    this.redSize = redSize;
    this.greenSize = greenSize;
    this.blueSize = blueSize;
    this.alphaSize = alphaSize;
    this.depthSize = depthSize;
    this.stencilSize = stencilSize;
  }

  EglConfigSpec(EglConfigSpec other) {
    this(other.redSize, other.greenSize, other.blueSize, other.alphaSize, other.depthSize,
        other.stencilSize);
    relaxed = other.relaxed;
  }

  void setRelaxed(boolean relaxed) {
    this.relaxed = relaxed;
  }

  /** The attribute list for eglChooseConfig, ended by EGL_NONE. */
  int[] toAttributes() {
    if (relaxed) {
      return new int[] {
          EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE};
    }
    return new int[] {
        EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
        EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
        EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE};
  }
}
