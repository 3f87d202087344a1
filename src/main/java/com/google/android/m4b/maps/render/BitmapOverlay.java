/*
 * Draws one bitmap marker anchored at a map layer's origin as a textured quad, and handles touches
 * on it. setLabel stores the layer, its LabelState and the bitmap, then copies the bitmap into a
 * padded, bottom-centered bitmap. The GL texture is created lazily in draw and freed in teardownGl
 * or whenever the padded copy is rebuilt. update recomputes the pixel scale each frame and
 * rebuilds on viewport size changes. The touch handlers hit-test a bitmap-sized box above the
 * anchor and report through the MarkerListener, with shared state guarded by this object's lock.
 */
package com.google.android.m4b.maps.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.m4b.maps.buffers.TexCoordBuffer;
import com.google.android.m4b.maps.buffers.VertexBuffer;
import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.geometry.ClipTest;
import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.geometry.Point3;
import com.google.android.m4b.maps.geometry.PolygonRegion;
import com.google.android.m4b.maps.model.TileSet;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.render2.Texture;
import com.google.android.m4b.maps.routing.ElevationModel;
import com.google.android.m4b.maps.routing.RouteManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmap overlay.
 * This class is responsible for rendering bitmaps as an overlay.
 */
public final class BitmapOverlay
    extends BaseOverlay {

  private final RenderPass type;
  /**
   * Passed to applyPolygonOffset when the state asks for modulated drawing.
   */
  private final int priority;
  /**
   * The layer whose origin anchors the marker; while null, nothing is drawn or hit.
   */
  private MapLayer label;
  private Bitmap bitmap;
  /**
   * Non-null means a texture can be loaded from it in draw.
   */
  private Bitmap paddedBitmap;
  private Texture texture;
  /**
   * Viewport size seen by the last update; starting at 0 means the first update with a real size
   * triggers a rebuild.
   */
  private int lastWidth;
  private int lastHeight;
  /**
   * Source bitmap size in pixels, set by buildPaddedBitmap and used for the hit box.
   */
  private int bitmapWidth;
  private int bitmapHeight;
  /**
   * World units per screen pixel at the eye distance, refreshed by update and used by draw.
   */
  private float scale;

  private LabelState state;
  private final float[] screenCoords = new float[8];
  private final Point3 screenPoint = new Point3();
  private final Point2 tempPoint = new Point2();

  private MarkerListener callback;

  public BitmapOverlay(RenderPass type, int priority) {
    this.type = type;
    this.priority = priority;
  }

  /**
   * Set the listener for this bitmap.
   */
  public synchronized void setCallback(
      MarkerListener callback) {
    this.callback = callback;
  }

  private boolean hitTest(float x, float y, Camera camera) {
    // The box is bitmapWidth wide, centered on the anchor's screen x, and reaches bitmapHeight up
    // from its y, edges included. Example: anchor (100,200) with a 40x30 bitmap accepts x 80..120
    // and y 170..200.
    if (label != null && label.getTransform() != null) {
      int[] sofs = camera.toScreen(label.getOrigin());
      int sbx0 = sofs[0] - bitmapWidth / 2;
      int sby1 = sofs[1];
      if (!(x < sbx0) && !(x > sbx0 + bitmapWidth)
          && !(y < sby1 - bitmapHeight) && !(y > sby1)) {
        return true;
      }
    }

    return false;
  }

  private void releaseTexture() {
    // Frees both the GL texture and the padded copy but keeps the source bitmap so a rebuild can
    // follow.
    if (texture != null) {
      texture.release();
      texture = null;
    }
    if (paddedBitmap != null) {
      paddedBitmap.recycle();
      paddedBitmap = null;
    }
  }

  private Bitmap buildPaddedBitmap() {
    // Copy the bitmap into a padded one, anchored at the bottom center.
    bitmapWidth = bitmap.getWidth();
    bitmapHeight = bitmap.getHeight();
    int texwidth = Texture.paddedSize(bitmapWidth, 64);
    int texheight = Texture.paddedSize(bitmapHeight, 32);

    Bitmap image = Bitmap.createBitmap(texwidth, texheight, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.TRANSPARENT);

    Canvas c = new Canvas(image);
    c.translate((texwidth - bitmapWidth) / 2, texheight - bitmapHeight);
    c.drawBitmap(bitmap, 0f, 0f, new Paint());
    return image;
  }

  @Override
  public boolean onLongPress(float x, float y, Camera camera) {
    synchronized (this) {
      if (hitTest(x, y, camera)) {
        // A hit is consumed and returns true even when no callback is set.
        if (callback != null) {
          callback.onDismiss();
        }
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean onDoubleTap(float x, float y, Point2 origin, Camera camera) {
    synchronized (this) {
      if (hitTest(x, y, camera)) {
        if (callback != null) {
          callback.onMarkerSelected(label);
        }
        // After reporting the selection, the state is paused; with no state this is a no-op.
        onPause();
        return true;
      }
      return false;
    }
  }

  @Override
  public RenderPass getRenderPass() {
    return type;
  }

  public synchronized void release() {
    // Let the label know it is no longer shown here.
    if (label != null) {
      label.invalidate();
    }
    label = null;
  }

  @Override
  protected boolean isGateOpen() {
    boolean openFirst = super.isGateOpen();
    // Notify the callback, if any.
    if (callback != null) {
      callback.onMarkerReady(label);
      openFirst = true;
    }
    return openFirst;
  }

  @Override
  public synchronized void onPause() {
    if (state != null) {
      state.onPause();
    }
  }

  @Override
  public synchronized void teardownGl(GlContext gl) {
    // Release the texture here instead of in onPause().
    releaseTexture();
  }

  @Override
  public synchronized void setupGl(GlContext gl, FrameThrottle fsm) {
    // Only the padded copy is rebuilt here; the texture itself waits for draw.
    if (label != null && bitmap != null) {
      paddedBitmap = buildPaddedBitmap();
    }
  }

  @Override
  public synchronized boolean update(Camera camera, GlContext gl) {
    scale = camera.pixelsToUnits(1f, camera.getEyeDistance());
    // A size change with an existing padded copy frees the texture and rebuilds the copy, so the
    // next draw reloads it.
    if (camera.getWidth() != lastWidth || camera.getHeight() != lastHeight) {
      lastWidth = camera.getWidth();
      lastHeight = camera.getHeight();
      if (paddedBitmap != null) {
        releaseTexture();
        paddedBitmap = buildPaddedBitmap();
      }
    }
    return true;
  }

  @Override
  public synchronized boolean onDown(float x, float y, Camera camera) {
    if (hitTest(x, y, camera)) {
      // A hit marks the label state as pressed.
      state.onPressed();
      return true;
    }
    return false;
  }

  @Override
  public void draw(GlContext gl, Camera camera, RenderState context) {
    // Only level 0 draws.
    if (context.getLevel() != 0) {
      return;
    }
    synchronized (this) {
      if (label == null || paddedBitmap == null) {
        return;
      }

      // Get the origin point of the label.
      Point3 origin = label.getOrigin();
      if (origin == null) {
        return;
      }
      screenPoint.set(origin);

      // Adjust the label's height by the elevation of its tile set, if any.
      TileSet tileSet = label.getTileSet();
      if (tileSet != null) {
        ElevationModel route =
            RouteManager.getInstance().findElevationModel(tileSet.getId());
        if (route != null) {
          // Z becomes the elevation model's value for this camera and the latitude's Mercator
          // scale, truncated to int.
          screenPoint.setZ((int) route.getElevation(camera,
              MercatorMath.scaleAtLatitude(screenPoint.getLatitude())));
        }
      }

      // Only draw the label if we are over a visible point or it is on screen.
      PolygonRegion region = camera.getVisibleRegion();
      ClipTest clip = region.getClipTest();
      tempPoint.set(screenPoint);
      // The box test runs only when the point is outside the clip test or the visible region and
      // the label does not ask to be drawn anyway. The box uses the padded size and reaches a full
      // height above and below the anchor. Example: a 64-wide copy anchored at x=-40 ends at
      // x1=-8, so nothing is drawn.
      if ((!clip.contains(tempPoint) || !region.contains(tempPoint))
          && !label.shouldDraw(camera)) {
        int[] screenPosition = camera.toScreen(label.getOrigin());
        boolean visible = paddedBitmap != null;
        if (visible) {
          int halfWidth = paddedBitmap.getWidth() / 2;
          int height = paddedBitmap.getHeight();
          int x0 = screenPosition[0] - halfWidth;
          int x1 = screenPosition[0] + halfWidth;
          int y0 = screenPosition[1] - height;
          int y1 = screenPosition[1] + height;
          int width = camera.getWidth();
          int h = camera.getHeight();
          visible = x1 >= 0 && x0 < width && y1 >= 0 && y0 < h;
        }
        if (!visible) {
          return;
        }
      }

      // Project the label onto the ground as needed.
      if (!camera.isTopDown()) {
        camera.project(screenPoint, screenCoords);
        Point2 pt = camera.unproject(Math.round(screenCoords[0]),
            Math.round(screenCoords[1]));
        if (pt == null) {
          return;
        }
        screenPoint.set(pt, 0);
      }

      GL10 gl10 = gl.getGL();

      // GL setup.
      gl.enableTextures();
      gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // REPLACE uses the texture colors as they are, unless the state switches to modulate below.
      gl10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
          GL10.GL_REPLACE);

      // Load the texture up, if necessary.
      if (texture == null) {
        texture = new Texture(gl);
        texture.load(paddedBitmap);
      }

      // Transform the marker based on camera orientation.
      gl10.glPushMatrix();
      MatrixUtil.applyMatrix(gl10, camera, screenPoint, scale);
      MatrixUtil.applyRotation(gl10, camera);

      // Scale the flag.
      float dist = Point3.unitsPerPixel(camera.getEye(), camera.getTarget(),
          screenPoint);
      float w = dist * paddedBitmap.getWidth();
      float h = dist * paddedBitmap.getHeight();

      // Center the quad horizontally and size it.
      gl10.glTranslatef(-0.5f * w, 0.0f, 0.0f);
      gl10.glScalef(w, 1.0f, h);

      // Switch to modulated texturing when the state asks for it.
      if (state.isModulated()) {
        gl10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
            GL10.GL_MODULATE);
        // The priority sets the depth offset used for modulated drawing.
        applyPolygonOffset(gl10, priority);
      }

      // Draw the label.
      drawQuad(gl10, gl, gl.quadVertices, gl.quadTexCoords);
      gl10.glPopMatrix();
    }
    // Runs outside the lock and only after the quad was drawn; every early return skips it.
    state.onDrawn();
  }

  private void drawQuad(GL10 gl, GlContext gl2,
      VertexBuffer mVertices, TexCoordBuffer mTexCoords) {
    // The texture must already be loaded, which draw guarantees before calling here.
    mVertices.bind(gl2);
    mTexCoords.bind(gl2);
    texture.bind(gl);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public boolean onTap(float x, float y, Point2 origin, Camera camera) {
    synchronized (this) {
      if (hitTest(x, y, camera)) {
        isGateOpen();
        return true;
      }
      // A miss releases the layer first, so the callback, if any, is then told of a null marker.
      if (label != null) {
        release();
        isGateOpen();
      }
      return false;
    }
  }

  public synchronized void setLabel(MapLayer label, LabelState state) {
    this.state = state;
    // Either branch rebuilds the padded copy whenever a bitmap is held, releasing the old texture
    // first. The new layer is cleared in both branches, so it must be non-null.
    if (this.label != label || this.bitmap != state.getBitmap()) {
      // The previous layer is invalidated only when a different one replaces it.
      if (this.label != null && this.label != label) {
        this.label.invalidate();
      }
      this.label = label;
      label.clear();
      if (state != null) {
        this.bitmap = state.getBitmap();
      }
      if (bitmap != null) {
        releaseTexture();
        paddedBitmap = buildPaddedBitmap();
      }
    } else {
      // Same label and bitmap: refresh the label and rebuild the texture.
      if (label != null) {
        label.clear();
      }
      if ((this.bitmap != null)) {
        releaseTexture();
        paddedBitmap = buildPaddedBitmap();
      }
    }
  }

  /**
   * Offsets point p0 by the screen offset (dx, dy), taking the camera's tilt
   * and bearing into account, and stores it in result. result may be the
   * same object as p0.
   */
  public static void applyScreenOffset(Camera camera,
      Point3 p0, int dx, int dy, Point3 result) {
    float scaledDy = camera.pixelsToUnits(dy, camera.getEyeDistance());
    float scaledDx = camera.pixelsToUnits(dx, camera.getEyeDistance());
    // Example: tilt 0 and bearing 0 put dx on x and dy on y and leave z unchanged, while tilt 90
    // moves the whole dy onto z.
    double cosTilt = Math.cos(Math.toRadians(camera.getTilt()));
    double sinTilt = Math.sin(Math.toRadians(camera.getTilt()));
    double cosBearing = Math.cos(Math.toRadians(camera.getBearing()));
    double sinBearing = Math.sin(Math.toRadians(camera.getBearing()));

    int x0 = p0.getX();
    // Part of the vertical offset that lies on the ground plane.
    double groundDy = cosTilt * scaledDy;
    // Each component offset is truncated to int separately before being added.
    result.set(x0 + (int) (groundDy * sinBearing + scaledDx * cosBearing),
        p0.getY() + (int) (groundDy * cosBearing - scaledDx * sinBearing),
        p0.getZ() + (int) (scaledDy * sinTilt));
  }
}
