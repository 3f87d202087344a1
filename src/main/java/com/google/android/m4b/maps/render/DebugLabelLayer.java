/*
 * Draws, in the DEBUG_LABELS pass, whatever label list was last given to setLabels. update always
 * reports true. draw runs only at level zero or below with a kind other than NONE. It sets
 * blending and modulate texturing, then draws each label between saveState and restoreState so one
 * label's GL changes do not carry over to the next.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.labels.LabelBase;
import com.google.android.m4b.maps.render2.GlContext;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay that draws a list of debug labels.
 */

public final class DebugLabelLayer
    extends BaseOverlay {

  private List<LabelBase> labels;

  public void setLabels(List<LabelBase> labels) {
    // Stores the reference as given; draw iterates it under this object's lock, but this setter
    // does not take that lock.
    this.labels = labels;
  }

  @Override
  public RenderPass getRenderPass() {
    return RenderPass.DEBUG_LABELS;
  }

  @Override
  public boolean update(Camera camera, GlContext gl) {
    return true;
  }

  @Override
  public void draw(GlContext gl, Camera camera, RenderState context) {
    // Only draw at level zero or below, and only when a kind is set.
    if (context.getLevel() > 0 || context.getKind() == RenderKind.NONE) {
      return;
    }

    // just return if labels is null or empty
    if (labels == null || labels.isEmpty()) {
      return;
    }

    gl.enableTextures();
    // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends as if label textures carry premultiplied alpha.
    gl.getGL()
        .glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.getGL().glTexEnvx(GL10.GL_TEXTURE_ENV,
                                    GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

    synchronized (this) {
      for (LabelBase label : labels) {
        gl.saveState();
        label.draw(gl, camera, context);
        gl.restoreState();
      }
    }
  }
}
