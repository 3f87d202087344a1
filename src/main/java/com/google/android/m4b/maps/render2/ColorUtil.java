package com.google.android.m4b.maps.render2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Utility class for color operations.
 */
public final class ColorUtil {

  /**
   * Packs color components in the range [0, 1] into an ARGB integer, rounding each and clamping it to
   * [0, 255].
   */
  public static int packArgb(float alpha, float red, float green, float blue) {
    int a = clamp((int) (alpha * 255.0f + 0.5f), 0, 255);
    int b = clamp((int) (blue * 255.0f + 0.5f), 0, 255);
    int g = clamp((int) (green * 255.0f + 0.5f), 0, 255);
    int r = clamp((int) (red * 255.0f + 0.5f), 0, 255);

    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  /**
   * Sets the current GL color by extracting each component of the passed in color.
   *
   * @param gl the OpenGL ES wrapper.
   * @param argbColor the {@code ARGB_8888} color's integer representation.
   */
  public static void setGlColor(GL10 gl, int argbColor) {
    // Each 8-bit component is widened to a 16-bit fixed-point value by repeating its byte.
    int shifted16 = argbColor >> 16;
    int shifted8 = argbColor >> 8;
    int r = shifted16 & 0xff | shifted8 & 0xff00;
    int g = shifted8 & 0xff | argbColor & 0xff00;
    int b = argbColor & 0xff | 0xff00 & argbColor << 8;
    int a = shifted16 & 0xff00 | argbColor >> 24 & 0xff;

    gl.glColor4x(r, g, b, a);
  }

  /**
   * Returns the luminance of the given color, as a value from 0 to 255 inclusive.
   */
  public static int luminance(int color) {
    int r = (color >> 16) & 0xff;
    int g = (color >> 8) & 0xff;
    int b = color & 0xff;
    return (3 * r + 10 * g + b) / (3 + 10 + 1);
  }

  // Clamps to [0, 255]; the bound arguments are not used.
  private static int clamp(int value, int min, int max) {
    if (value < 0) {
      return 0;
    }
    if (value > 255) {
      return 255;
    }
    return value;
  }
}
