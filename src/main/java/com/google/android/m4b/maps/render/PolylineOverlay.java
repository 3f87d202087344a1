/*
 * Draws a polyline on a GL map in three stages. layoutPaths picks a pre-simplified copy of the
 * source path for the zoom, splits it where it crosses the east/west world edge, and clips it to a
 * widened viewport and to copies of that viewport one world east and west. buildStroke turns the
 * resulting pieces into vertex, texture-coordinate and index buffers, and draw binds those buffers
 * and then places optional bitmap caps at the two ends. Layout reruns when the scale halves or
 * doubles or the view center leaves the clip box, and the stroke rebuilds when dirty is set or the
 * scale drifts by more than a quarter. Setters run under the object lock and set dirty, while
 * paths and the buffers are used without locking by draw, drawAt and releaseResources.
 */
package com.google.android.m4b.maps.render;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.m4b.maps.buffer.IndexBuffer;
import com.google.android.m4b.maps.buffer.TexCoordBuffer;
import com.google.android.m4b.maps.buffer.VertexBuffer;
import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.clip.PolylineClipper;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.geometry.Polyline;
import com.google.android.m4b.maps.geometry.Rect2;
import com.google.android.m4b.maps.render2.CircleGeometry;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.gl.StrokeBuilder;
import com.google.android.m4b.maps.render2.Texture;
import com.google.android.m4b.maps.model.PatternItem;
import com.google.android.m4b.maps.util.DebugLog;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PolylineOverlay extends BaseOverlay {

  private static final String logTag = "s";

  /**
   * Offsets of one world width in x, used to move clip boxes and clipped pieces between
   * neighbouring copies of the world.
   */
  private static final Point2 eastEdgePoint = new Point2(1073741824, 0);
  private static final Point2 westEdgePoint = new Point2(-1073741824, 0);

  private final Polyline path;

  private final boolean closed;

  /**
   * Pieces left after edge splitting and clipping, refilled by layoutPaths; only the first and
   * last get insets and caps.
   */
  private final List<Polyline> paths;

  /**
   * These three buffers are filled together by StrokeBuilder and drawn together, so they are reset
   * and released as a set.
   */
  private final VertexBuffer lineRenderer;

  private final TexCoordBuffer jointRenderer;

  private final IndexBuffer dashRenderer;

  private final Cap startCapRenderer = new Cap();

  private final Cap endCapRenderer = new Cap();

  /**
   * Receives cap positions each frame so draw allocates no point.
   */
  private final Point2 scratchPoint = new Point2();

  /**
   * Clip box of the last layout, and null until the first one, which forces a layout; its min and
   * width are also the origin and unit for the stroke buffers.
   */
  private Rect2 bounds;

  /**
   * Camera scale at the last layout; layout reruns once the scale leaves half to double this
   * value.
   */
  private float layoutScale;

  /**
   * Camera scale at the last successful stroke build.
   */
  private float strokeScale;

  private float lineWidth;

  private int color;

  private Bitmap startCapBitmap = null;

  private float startCapWidth;

  private Bitmap endCapBitmap = null;

  private float endCapWidth;

  private int startInset;

  private int endInset;

  private int cornerInset;

  private final List<PatternItem> pattern = new ArrayList<PatternItem>();

  private final StrokeBuilder.StrokePattern strokePattern = new StrokeBuilder.StrokePattern();

  /**
   * True when setPattern got null, so pieces are stroked continuously with insets rather than with
   * strokePattern.
   */
  private boolean solid;

  /**
   * Written under the lock by layout and by setters that change geometry; shouldRebuild consumes
   * it once.
   */
  private boolean dirty;

  /**
   * Simplified copies built lazily the first time layout runs at zoom 10 or below, then kept for
   * later layouts.
   */
  private Polyline coarsePath;
  private Polyline finePath;

  public PolylineOverlay(Polyline path, float lineWidth, int color,
      int startInset, int endInset, int cornerInset, PatternItem[] pattern, boolean closed) {
    this.path = path;
    this.lineWidth = lineWidth;
    this.color = color;
    this.startInset = startInset;
    this.endInset = endInset;
    this.cornerInset = cornerInset;
    setPattern(pattern);
    this.closed = closed;
    this.paths = new ArrayList<Polyline>();
    // Capacities come from the full source path.
    int levelOrder = StrokeBuilder.vertexCapacity(path);
    int coordPerVertex = StrokeBuilder.indexCapacity(path);
    this.lineRenderer = new VertexBuffer(levelOrder);
    this.jointRenderer = new TexCoordBuffer(levelOrder);
    this.dashRenderer = new IndexBuffer(coordPerVertex);
  }

  public PolylineOverlay(Polyline path, float lineWidth,
                         int color, int startInset, int endInset, int cornerInset,
                         PatternItem[] pattern) {
    // Delegates as an open polyline.
    this(path, lineWidth, color, startInset, endInset, cornerInset, pattern, false);
  }

  private synchronized final int getColor() {
    return color;
  }

  private synchronized final float getLineWidth() {
    return lineWidth;
  }

  private synchronized final int getStartInset() {
    return startInset;
  }

  private synchronized final int getEndInset() {
    return endInset;
  }

  private synchronized final int getCornerInset() {
    return cornerInset;
  }

  @Override
  public final boolean drawAt(Camera camera, GlContext gc) {
    // Rebuild our paths for the new current viewport if needed.
    layoutPaths(camera);
    return true;
  }

  /**
   * Not synchronized; it ends by setting dirty so the following buildStroke rebuilds from the new
   * pieces.
   */
  private final void layoutPaths(Camera camera) {
    boolean needsLayout = false;
    if (bounds == null) {
      needsLayout = true;
    } else {
      float currentZoom = camera.getScale();
      // For example with layoutScale 4, a scale above 8 or below 2 triggers a layout.
      if (currentZoom > 2.0f * layoutScale || currentZoom < layoutScale / 2.0f) {
        needsLayout = true;
      } else if (!bounds.contains(camera.getViewport().getCenter())) {
        needsLayout = true;
      }
    }
    if (!needsLayout) {
      return;
    }
    paths.clear();
    // Choose a pre-simplified version of the path that suits the current zoom.
    float level = camera.getZoom();
    Polyline layoutPath = null;
    // Above zoom 10 the full path is used, above 6 coarsePath, otherwise finePath, which is
    // simplified again from coarsePath.
    if (level > 10) {
      layoutPath = path;
    } else {
      if (coarsePath == null) {
        coarsePath = path.simplify((float) PathTolerance.forZoom(10, closed));
        finePath = coarsePath.simplify((float) PathTolerance.forZoom(6, closed));
      }
      if (level > 6) {
        layoutPath = coarsePath;
      } else {
        layoutPath = finePath;
      }
    }
    // Expand the view bounds by four times their size in each direction, so that
    // lines just off-screen are still kept.
    Rect2 viewBounds = camera.getViewport().getBounds();
    Point2 topLeft;
    Point2 bottomRight;
    int viewWidth = viewBounds.width();
    int viewHeight = viewBounds.height();
    // Beyond this size the fourfold growth is skipped and the box spans one world width around the
    // view center's x and the full y range.
    if (viewWidth > 119304647 || viewHeight > 119304647) {
      // The view is too large to expand without numeric overflow, so clip to the
      // whole world around the view center instead.
      topLeft = new Point2(viewBounds.center().x() - 536870912,
          -1073741824);
      bottomRight = new Point2(viewBounds.center().x() + 536870912 - 1,
          1073741823);
    } else {
      // For example a 100 by 50 view becomes a 900 by 450 box.
      Point2 reach = new Point2(4 * viewWidth,
          4 * viewHeight);
      topLeft = viewBounds.getMin().minus(reach);
      bottomRight = viewBounds.getMax().plus(reach);
    }
    // Clip to the viewport
    bounds = new Rect2(topLeft, bottomRight);

    List<Polyline> clipped = null;
    // Simplifies once more with the tolerance of the next zoom level, so detail tracks the camera
    // zoom within each band chosen above.
    Polyline simplified = layoutPath.simplify(
        (float) PathTolerance.forZoom((int) camera.getZoom() + 1, closed));
    // Fewer than two points have no segment that can cross the edge, so the line goes to clipping
    // unchanged.
    if (simplified.size() < 2) {
      clipped = Collections.singletonList(simplified);
    } else {
      // Split the line wherever it takes the shorter way across the world's east/west edge.
      clipped = new ArrayList<Polyline>();
      Polyline.Builder builder = new Polyline.Builder(simplified.size());
      Point2 previous = simplified.getPoint(0);
      builder.add(previous);
      Point2 current = new Point2();

      // The loop update copies current into previous, so previous always holds the last visited
      // point.
      for (int i = 1; i < simplified.size(); ++i, previous.set(current)) {
        simplified.getPoint(i, current);
        if (current.x() < previous.x()) {
          // Wrapping eastwards
          int unwrapped = previous.x() - current.x();
          int wrapped = current.x() - previous.x() + 1073741824;
          // The seam is crossed only when going around the edge is shorter than going straight
          // across the world.
          if (wrapped < unwrapped) {
            // interpX is previous's distance to the east edge and interpY is y interpolated along
            // the wrapped segment; e.g. previous.x 500000000 and current.x -500000000 give
            // unwrapped 1000000000 and wrapped 73741824, so interpX 36870912 puts the crossing
            // halfway in y.
            int interpX = 536870912 - previous.x();
            int interpY = previous.y() + (int) Math.round(
                ((current.y() - previous.y()) * (double) interpX) / (double) wrapped);
            // The current piece ends on the east edge and the next starts at the same y on the
            // west edge, so the halves meet across the seam.
            builder.add(new Point2(536870911, interpY));
            clipped.add(builder.build());
            builder.clear();
            builder.add(new Point2(-536870912, interpY));
          }
        } else if (current.x() > previous.x()) {
          // Wrapping westwards
          int unwrapped = current.x() - previous.x();
          int wrapped = previous.x() - current.x() + 1073741824;
          if (wrapped < unwrapped) {
            // Mirror of the eastward case, with interpX as previous's distance from the west edge.
            int interpX = previous.x() + 536870912;
            int interpY = previous.y() + (int) Math.round(
                ((current.y() - previous.y()) * (double) interpX) / (double) wrapped);
            builder.add(new Point2(-536870912, interpY));
            clipped.add(builder.build());
            builder.clear();
            builder.add(new Point2(536870911, interpY));
          }
        }
        builder.add(current);
      }
      Polyline line = builder.build();
      if (line.size() >= 2) {
        clipped.add(line);
      }
    }

    ArrayList<Polyline> triangulated = new ArrayList<Polyline>();

    // Each piece is clipped three times, so parts lying one world away from the clip box are moved
    // into it and still show when the view spans the edge.
    for (Polyline clip : clipped) {
      // Clip to the viewport, and split into line strips.
      PolylineClipper paletteClipper = new PolylineClipper(bounds);
      // clip appends to triangulated, so the list is drained and cleared after each of the three
      // passes.
      paletteClipper.clip(clip, triangulated);
      this.paths.addAll(triangulated);
      triangulated.clear();
      // Clip against the viewport shifted one world east, then shift the pieces back west.
      Rect2 eastBounds = new Rect2(
          topLeft.plus(eastEdgePoint), bottomRight.plus(eastEdgePoint));
      PolylineClipper eastClipper = new PolylineClipper(eastBounds);
      eastClipper.clip(clip, triangulated);
      for (Polyline t : triangulated) {
        this.paths.add(t.translate(westEdgePoint));
      }
      triangulated.clear();

      // Clip against the viewport shifted one world west, then shift the pieces back east.
      Rect2 westBounds = new Rect2(topLeft.plus(westEdgePoint), bottomRight.plus(westEdgePoint));
      PolylineClipper westClipper = new PolylineClipper(westBounds);
      westClipper.clip(clip, triangulated);
      for (Polyline t : triangulated) {
        this.paths.add(t.translate(eastEdgePoint));
      }
      triangulated.clear();
    }

    // Recorded only when a layout actually ran, so the next scale check compares against this
    // layout.
    layoutScale = camera.getScale();

    // Force rebuilding of the stroke.
    synchronized (this) {
      dirty = true;
    }
  }

  @Override
  public final void draw(GlContext gc, Camera camera, RenderState state) {
    // Only level 0 draws; other levels return before any layout or GL work.
    if (state.getLevel() != 0) {
      return;
    }

    // Rebuild our paths for the new current viewport if needed.
    layoutPaths(camera);

    buildStroke(gc, camera);

    // buildStroke resets the buffers before its checks, so an early return leaves them empty and
    // skips the line here while caps are still considered.
    if (lineRenderer.size() > 0) {
      GL10 gl = gc.getGl();
      gl.glPushMatrix();
      // Stroke vertices are relative to the bounds min in units of the bounds width, matching the
      // offset and unitSize given to StrokeBuilder.
      MatrixUtil.applyMatrixUnnormalized(gl, camera, bounds.getMin(), bounds.width());

      gc.beginTexturedDraw();
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

      // The bound texture is modulated by the current color on every draw, so setColor needs no
      // rebuild and does not set dirty.
      setGlColor(gl, getColor());
      gc.getTextures().get(24).bind(gl);

      this.lineRenderer.bind(gc);
      this.jointRenderer.bind(gc);
      this.dashRenderer.draw(gc, GL10.GL_TRIANGLES);

      // Restores opaque white (65536 is 1.0 in fixed point) so later draws are not tinted.
      gl.glColor4x(65536, 65536, 65536, 65536);
      gl.glPopMatrix();
    }

    if (paths.isEmpty()) {
      return;
    }

    float lineWidth = getLineWidth();
    if (lineWidth <= 0) {
      return;
    }

    // Draw the end caps if we have bitmaps supplied.
    Bitmap capStart;
    float capStartWidth;
    // Bitmap and width are read in one locked block so a concurrent setStartBitmap cannot mix a
    // new bitmap with an old width.
    synchronized (this) {
      capStart = startCapBitmap;
      capStartWidth = startCapWidth;
    }
    if (capStart != null) {
      Polyline firstPath = paths.get(0);
      // Closed pieces and pieces with fewer than two points get no cap.
      if (firstPath.size() >= 2 && !firstPath.isClosed()) {
        firstPath.getPoint(0, scratchPoint);
        // Turn the cap to follow the direction at the start of the path.
        float angle = firstPath.getStartAngle();
        startCapRenderer.draw(gc, camera, capStart, scratchPoint,
            lineWidth / capStartWidth, (float) Math.toDegrees(angle) + 90.0f);
      }
    }
    Bitmap capEnd;
    float capEndWidth;
    synchronized (this) {
      capEnd = endCapBitmap;
      capEndWidth = endCapWidth;
    }
    if (capEnd != null) {
      Polyline lastPath = paths.get(paths.size() - 1);
      if (lastPath.size() >= 2  && !lastPath.isClosed()) {
        lastPath.getLastPoint(scratchPoint);
        // Turn the cap to follow the direction at the end of the path.
        float angle = lastPath.getEndAngle();
        endCapRenderer.draw(gc, camera, capEnd, scratchPoint,
            lineWidth / capEndWidth, (float) Math.toDegrees(angle) - 90.0f);
      }
    }
  }

  @Override
  public final void releaseResources(GlContext gc) {
    this.lineRenderer.release(gc);
    this.dashRenderer.release(gc);
    this.jointRenderer.release(gc);
    startCapRenderer.releaseResources(gc);
    endCapRenderer.releaseResources(gc);
  }

  @Override
  public final void onContextLost(GlContext gc) {
    releaseResources(gc);
  }

  private final boolean shouldRebuild(Camera camera) {
    synchronized (this) {
      // A set dirty flag is cleared and wins in one locked step; otherwise e.g. strokeScale 2
      // rebuilds above 2.5 or below 1.6.
      if (dirty) {
        dirty = false;
        return true;
      }
    }
    float z = camera.getScale();
    return z > strokeScale * 1.25f || z < strokeScale / 1.25f;
  }

  private final void buildStroke(GlContext gc, Camera camera) {
    if (!shouldRebuild(camera)) {
      return;
    }

    // Reset the renderers.
    this.lineRenderer.reset(gc);
    this.dashRenderer.reset(gc);
    this.jointRenderer.reset(gc);

    float pixelSize = camera.getPixelSize();
    if (pixelSize <= 0) {
      if (DebugLog.isLoggable(logTag, Log.WARN)) {
        Log.w(logTag, "Invalid pixelSize: " + pixelSize);
      }
      return;
    }

    float lineWidthPx = getLineWidth();
    if (lineWidthPx <= 0) {
      if (DebugLog.isLoggable(logTag, Log.WARN)) {
        Log.w(logTag, "Zero/Invalid lineWidthPx: " + lineWidthPx);
      }
      return;
    }
    // The pixel width is turned into world units by pixelSize, halved and scaled by a fixed
    // factor; the pattern below gets it doubled back.
    float lineWidth = lineWidthPx * pixelSize * 0.5f * 1.1428572f;

    Point2 offset = bounds.getMin();
    int unitSize = bounds.width();
    if (unitSize <= 0) {
      if (DebugLog.isLoggable(logTag, Log.WARN)) {
        Log.w(logTag, "Invalid unitSize: " + unitSize);
      }
      return;
    }

    boolean isSolid;
    // setPattern changes the pattern list under the same lock, so strokePattern is built while
    // holding it.
    synchronized (this) {
      isSolid = solid;

      strokePattern.reset();
      if (!isSolid) {
        strokePattern.set(pattern, pixelSize, lineWidth * 2);
        if (strokePattern.isEmpty()) {
          if (DebugLog.isLoggable(logTag, Log.WARN)) {
            Log.w(logTag, "Empty strokePattern");
          }
          return;
        }
      }
    }

    // Half a pixel in world units, combined with the half-width into the arcAngle passed to
    // StrokeBuilder.
    float subdivideRadius = 0.5f * pixelSize;
    float arcAngle = CircleGeometry.getArcAngle(lineWidth, subdivideRadius);

    if (isSolid) {
      // The start inset applies only to the first piece and the end inset only to the last, so
      // splits from clipping add no insets in the middle.
      for (int i = 0; i < paths.size(); ++i) {
        StrokeBuilder.build(paths.get(i), lineWidth, (i == 0 ? getStartInset() : 0),
            (i == paths.size() - 1 ? getEndInset() : 0), getCornerInset(), arcAngle,
            offset, unitSize, lineRenderer, dashRenderer, jointRenderer);
      }
    } else {
      // Patterned pieces are built without start or end insets.
      for (Polyline path : paths) {
        StrokeBuilder.build(path, lineWidth, strokePattern, getCornerInset(),
            arcAngle, offset, unitSize, lineRenderer, dashRenderer, jointRenderer);
      }
    }
    // Updated only after a build that reached the end.
    this.strokeScale = camera.getScale();
  }

  @Override
  public final RenderPass getRenderPass() {
    return RenderPass.UNUSED;
  }

  /**
   * Geometry setters set dirty so the next draw rebuilds the buffers.
   */
  public synchronized final void setStartInset(int startInset) {
    this.startInset = startInset;
    this.dirty = true;
  }

  public synchronized final void setEndInset(int endInset) {
    this.endInset = endInset;
    this.dirty = true;
  }

  public synchronized final void setCornerInset(int cornerInset) {
    this.cornerInset = cornerInset;
    this.dirty = true;
  }

  public synchronized final void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
    this.dirty = true;
  }

  public synchronized final void setColor(int color) {
    this.color = color;
  }

  /**
   * The width must be positive because draw divides the line width by it.
   */
  public synchronized final void setStartBitmap(Bitmap bitmap, float width) {
    Preconditions.checkArgument(width > 0, "Non-positive refWidth: " + width);
    startCapBitmap = Preconditions.checkNotNull(bitmap, "bitmap");
    startCapWidth = width;
  }

  /**
   * The old width is kept; draw only checks the bitmap.
   */
  public synchronized final void clearStartBitmap() {
    startCapBitmap = null;
  }

  public synchronized final void setEndBitmap(Bitmap bitmap, float width) {
    Preconditions.checkArgument(width > 0, "Non-positive refWidth: " + width);
    endCapBitmap = Preconditions.checkNotNull(bitmap, "bitmap");
    endCapWidth = width;
  }

  public synchronized final void clearEndBitmap() {
    endCapBitmap = null;
  }

  /**
   * A null array means a solid line; otherwise the items are copied into pattern, and dirty is set
   * either way.
   */
  public synchronized final void setPattern(PatternItem[] pattern) {
    this.pattern.clear();
    if (pattern == null) {
      solid = true;
    } else {
      solid = false;
      this.pattern.addAll(Arrays.asList(pattern));
    }
    this.dirty = true;
  }

  /**
   * Draws one bitmap as a textured quad at a world point, keeping a texture only for the last
   * bitmap it was given.
   */
  static final class Cap {

    private Texture quad = null;

    private final TexCoordBuffer vertices = new TexCoordBuffer(8);

    private Bitmap bitmap = null;

    public void draw(GlContext gc, Camera camera,
                     Bitmap bitmap, Point2 position, float scale, float angle) {
      // A new texture is made only when a different Bitmap object arrives, after dropping the old
      // reference; a zero-sized bitmap leaves quad null, and since this.bitmap is still updated it
      // is not retried until the bitmap changes.
      if (this.bitmap != bitmap) {
        this.bitmap = bitmap;
        vertices.reset(gc);
        if (quad != null) {
          quad.releaseReference();
          quad = null;
        }
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
          quad = new Texture(gc);
          quad.setLinearFiltering(true);
          quad.setClampToEdge(true);
          quad.loadBitmap(bitmap);
          quad.addReference();

          vertices.ensureCapacity(8);
          // These texture coordinates cover the used part of the texture, in the order of a
          // four-vertex triangle strip.
          float u = quad.getMaxU();
          float v = quad.getMaxV();
          vertices.add(0.0f, 0.0f);
          vertices.add(0.0f, v);
          vertices.add(u, 0.0f);
          vertices.add(u, v);
        }
      }
      if (quad == null) {
        return;
      }

      GL10 gl = gc.getGl();
      gl.glPushMatrix();
      MatrixUtil.applyMatrix(gl, camera, position, camera.getPixelSize());

      gc.beginTexturedDraw();
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // REPLACE ignores the current GL color, so caps keep the bitmap's own colors, unlike the
      // modulated line.
      gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
      quad.bind(gl);
      gc.unitSquareVertices.bind(gc);
      vertices.bind(gc);

      // Issued before the scale, so vertices are scaled first and then turned, which keeps a
      // non-square bitmap's shape at any angle.
      gl.glRotatef(angle, 0, 0, 1);
      gl.glScalef(bitmap.getWidth() * 0.5f * scale, bitmap.getHeight() * 0.5f * scale, 1);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      gl.glPopMatrix();
    }

    public void releaseResources(GlContext gc) {
      vertices.release(gc);
      if (quad != null) {
        quad.releaseReference();
        quad = null;
      }
    }
  }

}
