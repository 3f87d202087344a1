/*
 * Builds map labels from an optional icon and an optional caption around an anchor point,
 * positions them for the camera, and draws them with OpenGL ES. The static factories turn a
 * placename, or one run of a line feature, into an ae (or an l in the spotlight case), and return
 * null when nothing drawable results. Placement runs through a(camera, context), which fills the
 * bounds l, m_3, n_3, o_3 and the region s. b(camera, context) moves to the next anchor in y, or
 * to the pending rotation p, and places the label again. Drawing reads w and k_4 as the last
 * placement pass left them, so placement must run before drawing.
 */
package com.google.android.m4b.maps.az;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.render.bs;
import com.google.android.m4b.maps.render.bx;
import com.google.android.m4b.maps.render.cf;

import javax.microedition.khronos.opengles.GL10;

/**
 * Representation of a label. A label has an anchor point, and is made up of
 * an optional icon and an optional caption, both {@link n}. The icon is drawn
 * at the anchor point, shifted by the shield offsets, while the caption is
 * placed beside it according to the current {@link LabelPlacement}.
 */
public class ae extends m {

  /**
   * Empty anchor list used whenever there is no caption, so b() never finds another anchor to try.
   */
  private static final LabelPlacement[] I = new LabelPlacement[0];
  /**
   * Anchors tried in order when a caption exists but the placename supplies none: below, then
   * above, then left, then right of the icon.
   */
  private static final LabelPlacement[] J = {
      new LabelPlacement(af.BELOW_CENTER, q.CENTER),
      new LabelPlacement(af.ABOVE_CENTER, q.CENTER),
      new LabelPlacement(af.LEFT_OF_CENTER, q.RIGHT),
      new LabelPlacement(af.RIGHT_OF_CENTER, q.LEFT),
  };

  /**
   * Region bounding the label, or null until it has been computed.
   */
  private com.google.android.m4b.maps.be.c_2 s;

  /**
   * Result of the ontop test (camera.l() and camera.k() both zero) at the last full bounds pass;
   * together with C it lets a() return the cached s.
   */
  private boolean B;
  /**
   * Camera azimuth camera.m() at the last full bounds pass; any change forces s to be rebuilt.
   */
  private float C;
  private boolean v;
  /**
   * Bounds around the anchor as minimum and maximum x (l, m_3) and y (n_3, o_3) offsets; they are
   * multiplied by the path-distance factor when the label is not fixed scale.
   */
  protected float l, m_3, n_3, o_3;
  /**
   * Value of a(camera) at the last full placement; it stays -1 until then, which keeps the early
   * zoom branch of a() from dividing by it.
   */
  private float w = -1.0F;
  private final String t;
  protected com.google.android.m4b.maps.an.a h;
  private com.google.android.m4b.maps.an.a p;
  protected n i;
  protected n j;
  private final boolean u;
  /**
   * Anchors tried in order by b(); z indexes the current one and k_4 holds it.
   */
  private final LabelPlacement[] y;
  private int z;
  protected LabelPlacement k_4;

  /**
   * Icon offsets as fractions of icon size; without a shield they are -0.5, so the translate in
   * drawing moves a 20-wide icon by -10 and centres it on the anchor.
   */
  private final float q_3;
  private final float r;
  private com.google.android.m4b.maps.ae.f_2 A;
  private boolean F;
  private boolean x;
  private final float D;
  /**
   * Scratch buffer that receives the screen projection of the anchor, read as E[0] and E[1];
   * placement and drawing both reuse it.
   */
  private final float[] E = new float[8];
  /**
   * Drawing position, copied from h.b() and replaced by a pixel-snapped position when snapping
   * applies.
   */
  private final com.google.android.m4b.maps.be.g_2 G = new com.google.android.m4b.maps.be.g_2();
  /**
   * Scratch copy of the anchor, used to build the rotated quad and for region tests.
   */
  private final com.google.android.m4b.maps.be.e_2 H = new com.google.android.m4b.maps.be.e_2();

  /**
   * Creates a new label with the given text, parameters, and source.
   */
  ae(com.google.android.m4b.maps.an.l source, com.google.android.m4b.maps.bb.b_2 labelSource, String text,
      com.google.android.m4b.maps.an.a rotation, com.google.android.m4b.maps.an.a pendingRotation,
      float width, float height, boolean zooming, boolean fixedScale,
      n icon, n caption,
      LabelPlacement[] anchors, com.google.android.m4b.maps.an.c_2 shield, boolean allowAmbientOverlap) {
    // The superclass gets its extra arguments from source.e() and source.h().
    super(source, labelSource, source.e(), width, height, source.h(), zooming, allowAmbientOverlap);
    this.t = text;
    this.h = rotation;
    this.p = pendingRotation;
    this.i = icon;
    this.j = caption;
    this.u = fixedScale;
    // Without a caption the anchors are ignored and k_4 stays null; later code reads k_4 only when
    // j is non-null.
    this.y = caption == null ? I : anchors;
    this.z = 0;
    if (caption != null) {
      this.k_4 = this.y[0];
      // The caption receives the alignment of the first anchor; b() repeats this whenever the
      // anchor changes.
      caption.a(k_4.b);
    }
    this.q_3 = shield == null ? -0.5f : shield.e();
    this.r = shield == null ? -0.5f : shield.f();
    x = false;
    // D sums a() times b() of icon and caption once; a 20 by 20 icon and a 60 by 12 caption give
    // 400 + 720 = 1120, which o() returns unchanged.
    float ext = 0;
    if (icon != null) {
      ext += icon.a() * icon.b();
    }
    if (caption != null) {
      ext += caption.a() * caption.b();
    }
    this.D = ext;
  }

  public static ae a(com.google.android.m4b.maps.an.ak placeName, com.google.android.m4b.maps.bb.b_2 labelSource,
      boolean canSnap, com.google.android.m4b.maps.aw.a camera,
      com.google.android.m4b.maps.ax.x<Bitmap> resourceCache,
      bx textRenderer, com.google.android.m4b.maps.bb.c_2 style) {
    n icon = n.a(
        placeName.p(), placeName, camera, resourceCache, textRenderer, style);
    // No label at all if the icon is null or icon.c() is true.
    if (icon == null || icon.c()) {
      return null;
    }
    n caption = null;
    if (placeName.q() != null) {
      caption = n.a(
          placeName.q(), placeName, camera, resourceCache, textRenderer,
          style);
      // A caption that fails to build aborts the whole label, while caption.c() being true only
      // drops the caption and keeps the icon.
      if (caption == null) {
        return null;
      }
      if (caption.c()) {
        caption = null;
      }
    }
    LabelPlacement[] anchors;
    // J is used only when the placename lists no anchors and a caption exists; otherwise each
    // entry of r() becomes a LabelPlacement through af.a(d()) and q.a(a()).
    if (placeName.r().length == 0 && caption != null) {
      anchors = J;
    } else {
      int count = placeName.r().length;
      anchors = new LabelPlacement[count];
      for (int index = 0; index < count; index++) {
        anchors[index] = new LabelPlacement(af.a(placeName.r()[index].d()),
            q.a(placeName.r()[index].a()));
      }
    }
    com.google.android.m4b.maps.an.c_2 shield = placeName.s();
    // fixedScale is true with no caption or a single anchor; in a(camera) it selects the unit size
    // at the anchor position instead of camera.j().
    boolean fixedScale = caption == null || anchors.length == 1;
    // Only the first rotation from o() is used and the pending rotation is null, so b() can only
    // cycle anchors.
    com.google.android.m4b.maps.an.a r = placeName.o()[0];
    com.google.android.m4b.maps.be.g_2 rp = r.b();
    // The text joins icon runs with b() true, caption runs with b() true, a().b() if present, then
    // d(), or rp in string form when d() is empty and b().b() exceeds 13; u() returns it.
    StringBuilder builder = new StringBuilder();
    for (int index = 0; index < placeName.p().b(); index++) {
      com.google.android.m4b.maps.an.aa run = placeName.p().a(index);
      if (run.b()) {
        builder.append(run.g());
      }
    }
    if (placeName.q() != null) {
      for (int index = 0; index < placeName.q().b(); index++) {
        com.google.android.m4b.maps.an.aa run = placeName.q().a(index);
        if (run.b()) {
          builder.append(run.g());
        }
      }
    }
    if (placeName.a() != null) {
      builder.append(placeName.a().b());
    }
    if (placeName.d().length() > 0) {
      builder.append(placeName.d());
    } else if (placeName.b().b() > 13) {
      builder.append(rp);
    }
    String text = builder.toString();
    // The spotlight case needs t(), a non-empty d() and style.p, and builds an l with the same
    // arguments.
    boolean spotlight = placeName.t() && (placeName.d().length() > 0)
        && style.p;
    if (spotlight) {
      return new l(placeName, labelSource,
          text, r, null, placeName.m(), placeName.n(),
          canSnap, fixedScale, icon, caption, anchors, shield,
          style.q);
    } else {
      return new ae(placeName, labelSource, text, r, null,
          placeName.m(), placeName.n(), canSnap, fixedScale, icon, caption,
          anchors, shield, style.q);
    }
  }

  @Override
  public final void b(com.google.android.m4b.maps.ax.g_2 context) {
    // The superclass is handled first, then icon and caption, each skipped when absent.
    super.b(context);
    if (i != null) {
      i.b(context);
    }
    if (j != null) {
      j.b(context);
    }
  }

  @Override
  public final void c(com.google.android.m4b.maps.ax.g_2 context) {
    super.c(context);
    if (i != null) {
      i.c(context);
    }
    if (j != null) {
      j.c(context);
    }
  }

  @Override
  public final float o() {
    return D;
  }

  @Override
  public final com.google.android.m4b.maps.be.n p() {
    return s;
  }

  @Override
  public final String u() {
    return this.t;
  }

  public final boolean x() {
    // Returns false when h is null; otherwise h.a(), which selects the rotated-quad path in
    // placement and the rotate transform in drawing.
    return h == null ? false : h.a();
  }

  /**
   * Moves on to the next anchor placement, or to the pending rotation once
   * all placements are used up. Returns true if a new placement was tried.
   */
  @Override
  public final boolean b(com.google.android.m4b.maps.aw.a camera, com.google.android.m4b.maps.ax.g_2 context) {
    // Each call advances z by one; with four anchors, calls return true for indices 1, 2 and 3,
    // once more if p is set, and false after that.
    if (z + 1 < y.length) {
      k_4 = this.y[++z];
      // j is non-null here because y is non-empty only when a caption exists.
      j.a(k_4.b);
      // Clearing s keeps a() from returning the cached region.
      s = null;
      a(camera, context);
      return true;
    }
    if (p != null) {
      // The pending rotation is used once: p is cleared, so the next call with all anchors used
      // returns false.
      h = p;
      p = null;
      // The anchor list restarts at index 0 for the new rotation only when there are several
      // anchors.
      if (y.length > 1) {
        z = 0;
        k_4 = this.y[0];
        j.a(k_4.b);
      }
      s = null;
      a(camera, context);
      return true;
    }
    return false;
  }

  public static ae a(com.google.android.m4b.maps.an.an feature, int index,
      com.google.android.m4b.maps.bb.b_2 labelSource, com.google.android.m4b.maps.be.g_2 rotation,
      com.google.android.m4b.maps.be.g_2 changeRotation, boolean zooming,
      com.google.android.m4b.maps.bb.c_2 style, com.google.android.m4b.maps.aw.a camera,
      com.google.android.m4b.maps.ax.x<Bitmap> resources) {

    com.google.android.m4b.maps.an.z run = feature.a(index);
    StringBuilder builder = new StringBuilder();
    for (int position = 0; position < run.b(); position++) {
      com.google.android.m4b.maps.an.aa substring = run.a(position);
      // A single substring with a() true rejects the whole run.
      if (substring.a()) {
        return null;
      }
      if (substring.b()) {
        builder.append(substring.g());
      }
    }
    // No label when no substring has b() true.
    if (builder.length() == 0) {
      return null;
    }
    n caption = n.a(run, feature, camera, resources,
        null, style);
    if (caption == null) {
      return null;
    }
    // The only n goes in as the icon, with no caption and no anchors, so b() can only switch to
    // changeRotation; width and height are -1 and fixedScale is false.
    return new ae(feature, labelSource, builder.toString(),
        new com.google.android.m4b.maps.an.a(rotation, 0, 0.0F),
        new com.google.android.m4b.maps.an.a(changeRotation, 0, 0.0F),
        -1.0F, -1.0F, zooming, false, caption, null, I, null,
        style.q);
  }

  /**
   * Updates label placement parameters for the current occlusion state and
   * zoom level. Returns true if the label can be drawn.
   */
  @Override
  public boolean a(com.google.android.m4b.maps.aw.a camera, com.google.android.m4b.maps.ax.g_2 context) {
    // Early zoom path: compares the current unit size with w without recomputing bounds; with w =
    // 2 and size = 1, scale is 0.5, g becomes m.a(0.5) and the label stays drawable, since only
    // scales in [0.25, 2] pass.
    if (n() && f && w > 0) {
      float size = a(camera);
      float scale = size / w;
      g = m.a(scale);
      return scale >= .25f && scale <= 2.f;
    }
    // 0x10000 is full opacity in the 16.16 fixed point that glColor4x takes during drawing.
    g = 0x10000;
    boolean ontop = camera.l() == 0 && camera.k() == 0;
    float azimuth = camera.m();

    // The cached region is reused when the azimuth is unchanged and either the camera is still
    // ontop or the label is rotated.
    if (s != null && B && ontop
        && azimuth == this.C) {
      return true;
    }
    if (s != null && h.a()
        && azimuth == this.C) {
      return true;
    }
    this.B = ontop;
    this.C = azimuth;

    int iconWidth = 0;
    int iconHeight = 0;
    if (i != null) {
      // Sizes are truncated to int and then halved, so 31.7 becomes 31 and then 15.
      iconWidth = (int) (i.a()) >> 1;
      iconHeight = (int) (i.b()) >> 1;
    }
    // Icon only: the bounds are symmetric around the anchor.
    if (j == null) {
      l = -iconWidth;
      m_3 = iconWidth;
      n_3 = -iconHeight;
      o_3 = iconHeight;
    } else {
      int captionWidth = (int) (j.a()) >> 1;
      int captionHeight = (int) (j.b()) >> 1;
      int width = iconWidth > captionWidth ? iconWidth : captionWidth;
      int height = iconHeight > captionHeight ? iconHeight : captionHeight;
      // The box is extended by the full caption size toward the caption's side; with half icon
      // width 10 and half caption width 30, ordinal 2 gives l = -10 and m_3 = 70. Ordinals 1 and 3
      // set only the vertical bounds.
      switch (k_4.a.ordinal()) {
        case 1:
          n_3 = -iconHeight - captionHeight * 2;
          o_3 = iconHeight;
          break;
        case 2:
          l = -iconWidth;
          m_3 = captionWidth * 2 + iconWidth;
          n_3 = -height;
          o_3 = height;
          break;
        case 3:
          n_3 = -iconHeight;
          o_3 = iconHeight + captionHeight * 2;
          break;
        case 4:
          l = -iconWidth - captionWidth * 2;
          m_3 = iconWidth;
          n_3 = -height;
          o_3 = height;
          break;
        case 5:
          l = -iconWidth;
          m_3 = captionWidth * 2 + iconWidth;
          n_3 = -iconHeight;
          o_3 = iconHeight + captionHeight * 2;
          break;
        case 6:
          l = -iconWidth - captionWidth * 2;
          m_3 = iconWidth;
          n_3 = -iconHeight;
          o_3 = iconHeight + captionHeight * 2;
          break;
        case 7:
          l = -iconWidth;
          m_3 = captionWidth * 2 + iconWidth;
          n_3 = -iconHeight - captionHeight * 2;
          o_3 = iconHeight;
          break;
        case 8:
          l = -iconWidth - captionWidth * 2;
          m_3 = iconWidth;
          n_3 = -iconHeight - captionHeight * 2;
          o_3 = iconHeight;
          break;
        default:
          l = -width;
          m_3 = width;
          n_3 = -height;
          o_3 = height;
          break;
      }
      LabelPlacement anchor = k_4;
      // For below and above anchors the q ordinal sets the horizontal span: 0 centres it on the
      // wider half-width; 1 starts 10 left of the icon, so half sizes 10 and 30 give l = -20 and
      // m_3 = 40; 2 mirrors this from the right.
      if (anchor.a == af.BELOW_CENTER || anchor.a == af.ABOVE_CENTER) {
        switch (anchor.b.ordinal()) {
          case 0:
            l = -width;
            m_3 = width;
            break;
          case 1:
            l = -iconWidth - 10;
            m_3 = Math.max(l + captionWidth * 2, iconWidth);
            break;
          case 2:
            m_3 = iconWidth + 10;
            l = Math.min(m_3 - captionWidth * 2, -iconWidth);
            break;
          default:
            break;
        }
      }
    }
    // w is recorded before the bounds are scaled; the early zoom path compares against it.
    w = a(camera);
    if (!this.u) {
      // Compute the path distance proportional to one screen pixel at this
      // point.
      float scale = camera.j() / camera.a(this.h.b(), true);
      l *= scale;
      m_3 *= scale;
      n_3 *= scale;
      o_3 *= scale;
    }
    com.google.android.m4b.maps.bb.b_2 source = c;
    // When the source is a bb.a whose user data is an an.p and al.o finds a road for it, the
    // truncated value of road.a(...) is written into h.b() through a(int).
    if (source != null && source instanceof com.google.android.m4b.maps.bb.a) {
      Object userData = ((com.google.android.m4b.maps.bb.a) source).a();
      if (userData != null && userData instanceof com.google.android.m4b.maps.an.p) {
        com.google.android.m4b.maps.al.i_2 road =
            com.google.android.m4b.maps.al.o.a().f((com.google.android.m4b.maps.an.p) userData);
        if (road != null) {
          int metersPerPixel = (int) road.a(camera,
              com.google.android.m4b.maps.be.d_2.a(this.h.b().d()));
          this.h.b().a(metersPerPixel);
        }
      }
    }

    if (h.a()) {
      // Quad containing the bounding box when rendered at the label position
      // and rotation.
      com.google.android.m4b.maps.be.c_2 quad;
      if (!h.a()) {
        quad = null;
      } else {
        // alpha is the rotation plus 90, wrapped into [0, 360), and theta adds another 90;
        // rotation 300 gives alpha 30 and theta 120.
        float rotation = h.c();
        float alpha;
        if (rotation < 270) {
          alpha = rotation + 90;
        } else {
          alpha = rotation - 270;
        }
        float theta;
        if (alpha < 270) {
          theta = 90 + alpha;
        } else {
          theta = alpha - 270;
        }

        // x offsets are laid along alpha and y offsets along theta, each converted by camera.a
        // with the factor ampx taken at the anchor.
        float ampx = camera.a(h.b(), true);
        com.google.android.m4b.maps.ax.l vectors = bs.b.get();
        com.google.android.m4b.maps.be.e_2 bl = vectors.a;
        bl.a(alpha, camera.a(l, ampx));
        com.google.android.m4b.maps.be.e_2 br = vectors.b;
        br.a(alpha, camera.a(m_3, ampx));
        com.google.android.m4b.maps.be.e_2 tl = vectors.c;
        tl.a(theta, camera.a(n_3, ampx));
        com.google.android.m4b.maps.be.e_2 tr = vectors.d;
        tr.a(theta, camera.a(o_3, ampx));

        com.google.android.m4b.maps.be.g_2 center = h.b();
        H.a(center);
        com.google.android.m4b.maps.be.e_2 originTL = vectors.e;
        // The top corners are the anchor plus the vertical vectors, and adding the horizontal
        // vectors gives the four points passed to c_2.a.
        com.google.android.m4b.maps.be.e_2.c(H, tl, originTL);
        com.google.android.m4b.maps.be.e_2 originTR = vectors.f;
        com.google.android.m4b.maps.be.e_2.c(H, tr, originTR);
        com.google.android.m4b.maps.be.e_2 originBL = originTL.d(bl);
        com.google.android.m4b.maps.be.e_2 originBR = originTL.d(br);

        quad = com.google.android.m4b.maps.be.c_2.a(originTR.d(bl), originTR.d(br), originBL, originBR);
      }
      this.s = quad;
    } else {
      // Unrotated labels project the anchor to screen coordinates and shift the bounds by it to
      // form the region.
      camera.a(this.h.b(), E);
      s = camera.a(
          l + E[0], m_3 + E[0],
          n_3 + E[1], o_3 + E[1]);
    }
    // Drawable only when a region was produced.
    return s != null;
  }

  private final float a(com.google.android.m4b.maps.aw.a camera) {
    // Fixed-scale labels measure one unit at the anchor position; others use camera.j(). The
    // result is stored in w and passed to cf.a when drawing.
    if (this.u) {
      return camera.a(1.0F, camera.a(this.h.b(), true));
    } else {
      return camera.a(1.0F, camera.j());
    }
  }

  @Override
  public final void a(com.google.android.m4b.maps.ax.g_2 context, com.google.android.m4b.maps.aw.a camera,
      com.google.android.m4b.maps.au.l state) {
    // Runs once, on the first draw: starts a 500L FADE_IN when e is set, and in AMBIENT mode reads
    // F from the feature's u() or d().
    if (!x) {
      com.google.android.m4b.maps.au.k mode = state.a();
      if (e) {
        this.A = new com.google.android.m4b.maps.ae.f_2(500L, com.google.android.m4b.maps.ae.g_2.FADE_IN);
      }
      if (mode == com.google.android.m4b.maps.au.k.AMBIENT) {
        com.google.android.m4b.maps.an.l feature = this.a;
        if (feature instanceof com.google.android.m4b.maps.an.ak) {
          this.F = ((com.google.android.m4b.maps.an.ak) feature).u();
        } else if (feature instanceof com.google.android.m4b.maps.an.an) {
          this.F = ((com.google.android.m4b.maps.an.an) feature).d();
        }
      }
      x = true;
    }
    // Once F is true the label is never drawn, because x prevents the check from running again.
    if (this.F) {
      return;
    }
    GL10 gl = context.v();

    // The push and pop enclose every translate and rotate below, so none of them reach later
    // drawing.
    gl.glPushMatrix();
    {
      GL10 matrixGl = context.v();
      com.google.android.m4b.maps.be.g_2 rotation = this.h.b();
      G.a(rotation);
      // Snap the label to whole screen pixels when the camera is not tilted
      // or panned and the label is not rotated relative to the camera.
      if (!camera.e()) {
        if (!this.h.a() || this.h.c() - camera.k() == 0) {
          if (camera.l() == 0) {
            camera.a(this.h.b(), E);
            // E is rounded to whole pixels and mapped back through camera.d, and that position
            // replaces the one in G.
            com.google.android.m4b.maps.be.e_2 pos = camera.d(Math.round(E[0]), Math.round(E[1]));
            G.a(pos, 0);
          }
        }
      }
      cf.a(matrixGl, camera, G, w);

      // Handle fade-in (if enabled)
      int opacity = this.g;
      // The fade opacity overrides g until it reaches 0x10000; then A is dropped and g applies
      // again.
      if (A != null) {
        opacity = A.a(context);
        if (opacity == 0x10000) {
          this.A = null;
        }
      }
      context.v().glColor4x(opacity, opacity, opacity, opacity);

      // Apply billboarding or horizontal leveling transform
      if (this.h.a()) {
        // The relative angle is wrapped into [0, 360); with h.c() = 100 and k() = 300 it is 160,
        // which lies in (90, 270), so position becomes 280.
        float relative = this.h.c() - camera.k();
        if (relative < 0) {
          relative += 360;
        }
        float position = this.h.c();
        if (!v) {
          // Flip any label that is upside down from the user standpoint.
          if (relative > 90 && relative < 270) {
            position += 180;
          }
        }
        if (position >= 360) {
          position -= 360;
        }
        matrixGl.glRotatef(position, 0, 0, -1);
        // After the -90 tilt about x, the translations below use x for horizontal and z for
        // vertical offsets.
        matrixGl.glRotatef(-90, 1, 0, 0);
      } else {
        cf.a(matrixGl, camera);
      }

      float halfWidth = 0;
      float halfHeight = 0;
      float iconWidth = 0;
      float iconHeight = 0;
      if (i != null) {
        iconWidth = i.a();
        iconHeight = i.b();
        halfWidth = i.a() / 2;
        halfHeight = i.b() / 2;
        // The icon is shifted by the shield fractions, and the caption translation that follows
        // starts from this shifted origin.
        matrixGl.glTranslatef(q_3 * iconWidth, 0, r * iconHeight);
        i.a(context, camera, state);
      }
      if (j != null) {
        float posX;
        // posY defaults to iconHeight, below the icon; ordinal 2 places the caption right of the
        // icon and centred vertically.
        float posY = iconHeight;
        switch (k_4.a.ordinal()) {
          case 0:
            posX = halfWidth - j.a() / 2;
            posY = halfHeight - j.b() / 2;
            break;
          case 1:
            posX = 0;
            break;
          case 2:
            posY = halfHeight - j.b() / 2;
            posX = iconWidth;
            break;
          case 3:
            posY = -j.b();
            posX = 0;
            break;
          case 4:
            posX = -j.a();
            posY = halfHeight - j.b() / 2;
            break;
          case 5:
            posY = -j.b();
            posX = iconWidth;
            break;
          case 6:
            posX = -j.a();
            posY = -j.b();
            break;
          case 7:
            posX = iconWidth;
            break;
          case 8:
            posX = -j.a();
            break;
          default:
            posY = 0;
            posX = 0;
            break;
        }
        LabelPlacement anchor = k_4;
        // Below and above anchors realign horizontally with the same 10-unit margin that placement
        // used for the bounds.
        if (anchor.a == af.BELOW_CENTER || anchor.a == af.ABOVE_CENTER) {
          switch (anchor.b.ordinal()) {
            case 0:
              posX = halfWidth - j.a() / 2;
              break;
            case 1:
              posX = -10;
              break;
            case 2:
              posX = iconWidth + 10 - j.a();
              break;
            default:
              break;
          }
        }
        matrixGl.glTranslatef(posX, 0, posY);
        j.a(context, camera, state);
      }
    }
    gl.glPopMatrix();
  }

  static int a(com.google.android.m4b.maps.an.ap zRange,
      com.google.android.m4b.maps.bb.c_2 opacityValues, float metersPerPixel) {
    // Delegates to m.a with the style's e, f and g values and truncates the result to int.
    return (int) m.a(zRange, opacityValues.e,
        opacityValues.f, opacityValues.g, metersPerPixel);
  }

  @Override
  public final boolean a(com.google.android.m4b.maps.be.w region) {
    // Only the anchor point h.b() is tested against the region, not the label bounds.
    com.google.android.m4b.maps.be.g_2 position = this.h.b();
    H.a(position);
    return region.a(H);
  }
}
