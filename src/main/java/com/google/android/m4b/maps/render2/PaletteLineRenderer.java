package com.google.android.m4b.maps.render2;

import com.google.android.m4b.maps.buffer.CoordBuffer;
import com.google.android.m4b.maps.buffer.CoordBuffers;

public final class PaletteLineRenderer {
  private final CoordBuffer lineBuffer;
  private final ColorPalette palette;
  private final ColorSlot colorSlot;
  private Texture texture;

  /**
   * @param initialVertexCapacity the initial capacity of the buffer
   */
  public PaletteLineRenderer(int initialVertexCapacity, ColorPalette colorPalette) {
    this.lineBuffer = CoordBuffers.create(initialVertexCapacity, 1);
    this.colorSlot = new ColorSlot();
    this.palette = colorPalette;
  }

  /**
   * Adds the palette coordinates of the specified color {@code w} times; nothing is added if {@code w} is not
   * positive.
   *
   * @param color the color's integer representation.
   */
  public void addColoredPoint(int color, int w) {
    if (w <= 0) {
      return;
    }
    palette.assignColorSlot(color, colorSlot);
    lineBuffer.addRepeated(colorSlot.coordX, colorSlot.coordY, w);
  }

  public final void drawFill(GlContext glContext) {
    lineBuffer.unload(glContext);
    releaseTexture();
  }

  public final void drawStroke(GlContext glContext) {
    lineBuffer.destroy(glContext);
    releaseTexture();
  }

  private final void releaseTexture() {
    if (texture != null) {
      texture.release();
      texture = null;
    }
  }

  public void draw(GlContext glContext) {
    if (texture != null && texture.getGl() != glContext.gl) {
      releaseTexture();
    }
    palette.updateTexture(glContext);
    if (texture == null) {
      texture = palette.getTexture(glContext);
      texture.load();
    }
    texture.bind(glContext.gl);

    lineBuffer.bind(glContext);
  }

  /**
   * @return The number of vertices in this buffer.
   */
  public int getVertexCount() {
    return lineBuffer.getCount();
  }

  public int getBufferSize() {
    return 24 + lineBuffer.getByteSize();
  }

}
