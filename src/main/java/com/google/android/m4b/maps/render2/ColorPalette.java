package com.google.android.m4b.maps.render2;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.m4b.maps.util.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * A palette of colors used to minimize the number of separate OpenGL draw calls.
 *
 * <p>ColorPalette consolidates colors by storing them in a texture of 256 by 1 pixels, so at most 256
 * colors can be assigned.
 */
public final class ColorPalette {

  private Texture texture = null;
  private boolean dirty = true;

  private final Bitmap bitmap;
  private final Map<Integer, Integer> colorIndex;

  public ColorPalette() {
    this.colorIndex = new LinkedHashMap<Integer, Integer>();
    this.bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
  }

  /**
   * Resets the texture matrix and scales it by (1, 1, 0), then switches back to the model view matrix.
   *
   * @param glContext the OpenGL ES wrapper.
   */
  public static void applyFlatMatrix(GlContext glContext) {
    glContext.gl.glMatrixMode(GL10.GL_TEXTURE);
    glContext.gl.glLoadIdentity();
    glContext.gl.glScalex(1, 1, 0);
    glContext.gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  public static void resetTextureMatrix(GlContext glContext) {
    glContext.gl.glMatrixMode(GL10.GL_TEXTURE);
    glContext.gl.glLoadIdentity();
    glContext.gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  public synchronized Texture getTexture(GlContext glContext) {
    updateTexture(glContext);
    return this.texture;
  }

  /**
   * Uploads the palette's colors to its texture if they changed, recreating the texture when it belongs to
   * another GL instance.
   *
   * @param glContext the OpenGL ES wrapper.
   */
  public synchronized void updateTexture(GlContext glContext) {
    if (dirty || texture == null || glContext.gl != texture.getGl()) {
      uploadPixels();
      if (this.texture != null && glContext.gl != texture.getGl()) {
        release();
      }
      if (this.texture == null) {
        this.texture = new Texture(glContext);
        this.texture.setMipmapped(false);
      }
      this.texture.setBitmap(this.bitmap);
    }
  }

  /**
   * Assigns a color to an available (row, column) pair. If the color has already been assigned, the same
   * location is used. The resulting coordinates are stored in the pass-in colorSlot for performance reason.
   * If the palette is full, the slot is left unchanged.
   *
   * @param rgba the color's integer representation.
   * @param slot the output {@link ColorSlot}.
   */
  final synchronized void assignColorSlot(int rgba, ColorSlot slot) {
    Integer index = colorIndex.get(rgba);
    if (index == null) {
      index = colorIndex.size();
      if (index >= 256) {
        if (LogUtil.isLoggable("ColorPalette", Log.ERROR)) {
          Log.e("ColorPalette", "Color texture is full");
        }
        return;
      }
      colorIndex.put(rgba, index);
      this.dirty = true;
    }
    int col = index % 256;
    int row = index / 256;
    // Row and coordX at the middle of the pixel
    slot.coordX = (col * 65536 + 65536 / 2) / 256;
    slot.coordY = (row * 65536 + 65536 / 2) / 1;
  }

  private synchronized void uploadPixels() {
    this.dirty = false;
    for (Map.Entry<Integer, Integer> entry : colorIndex.entrySet()) {
      bitmap.setPixel(entry.getValue() % 256, entry.getValue() / 256, entry.getKey());
    }
  }

  public synchronized void release() {
    if (texture != null) {
      texture.release();
      texture = null;
    }
  }

}
