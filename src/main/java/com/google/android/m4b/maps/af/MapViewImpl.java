/*
 * Ties a ck render controller and a cv layer manager to this Android view and swaps tile layers as
 * the map type, style and optional overlays change. The static factory a(...) builds the shared
 * pieces (label engine, k controller, IndoorStateForwarder and the nested tile factory a) and
 * passes them to the private constructor, which installs the default base tiles. The map type
 * lives in z, and the applied style and base tile type live in H and F. Both a(int) and a(String)
 * end in I(), which rebuilds the base tiles only when H or F would change, and then in H(), which
 * recolours the label view. The overlays u, s, t_3 and v_3 are each added with a(x), removed with
 * b(x) and then nulled, so the next enable builds a fresh one.
 */
package com.google.android.m4b.maps.af;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.m4b.maps.an.bh;
import com.google.android.m4b.maps.render.bg;
import com.google.android.m4b.maps.render.ca;
import com.google.android.m4b.maps.render.ce;
import com.google.android.m4b.maps.render.cj;
import com.google.android.m4b.maps.render.ck;
import com.google.android.m4b.maps.render.cv;
import com.google.android.m4b.maps.streetview.bj;
import com.google.android.m4b.maps.streetview.br;
import com.google.android.m4b.maps.streetview.bv;
import com.google.android.m4b.maps.streetview.cn;
import com.google.android.m4b.maps.streetview.cw;
import com.google.android.m4b.maps.streetview.da;
import com.google.android.m4b.maps.streetview.dd;
import com.google.android.m4b.maps.streetview.dq;
import com.google.android.m4b.maps.streetview.ds;
import com.google.android.m4b.maps.streetview.en;
import com.google.android.m4b.maps.streetview.ev;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.listener.OnMapLongClickListener;
import com.google.android.m4b.maps.listener.OnPoiClickListener;

import java.util.concurrent.ScheduledExecutorService;

/**
 * An implementation of {@link am} that binds a {@link ck} to an
 * Android {@link View} and a {@link cv}.
 */
public class MapViewImpl extends com.google.android.m4b.maps.au.ah implements am {

  private static final String a = MapViewImpl.class.getSimpleName();

  /**
   * Tile factory holding the data source, label engine, a string c and an overlay store, which
   * every layer it makes passes on to ca. Only the bh.f variant and the two styled variants run
   * MapViewImpl.b, which attaches c.
   */
  static class a {

    final dq a;
    final com.google.android.m4b.maps.at.l b;
    final String c;
    final com.google.android.m4b.maps.al.o d;

    /**
     * The factory a(...) passes its styleQuery argument here as c, so that string is what
     * MapViewImpl.b attaches to the layers.
     */
    a(dq dataSource, com.google.android.m4b.maps.at.l labelEngine,
        String attribution, com.google.android.m4b.maps.al.o overlayStore) {
      this.a = dataSource;
      this.b = labelEngine;
      this.c = attribution;
      this.d = overlayStore;
    }

    public ca a(
        bh tileType, int backgroundColor, int textColor) {
      return ca.b(tileType, backgroundColor, textColor, a,
          b);
    }

    /**
     * The result of ca.a is cast to bg. This is the layer that b(boolean) keeps in v_3.
     */
    public bg b(int backgroundColor, int textColor) {
      return (bg) ca.a(
          backgroundColor, textColor, d, a, b);
    }

    /**
     * Always asks for bh.f tiles and attaches c. a(int, int) delegates here, and a(boolean) gets s
     * through that path.
     */
    public ce c(int backgroundColor, int textColor) {
      ce tiles =
          ca.a(backgroundColor, textColor, bh.f, a,
          b);
      MapViewImpl.b(tiles, c);
      return tiles;
    }

    public ca a(
        bh tileType, int backgroundColor, int textColor,
        String styleQuery) {
      // A style query may come only with bh.a_4 tiles. I() always satisfies this, because it sets
      // a query only when z is 1, and then it keeps the tile type at bh.a_4.
      com.google.android.m4b.maps.z.q.d(styleQuery == null || tileType == bh.a_4,
          "Invalid attempt to add styling to non-BASE tiles.");
      ca tiles = ca.a(tileType, backgroundColor, textColor,
          a, b, styleQuery);
      MapViewImpl.b(tiles, c);
      return tiles;
    }

    /**
     * Used by a(int) for the tiles from ah.a(A). Unlike a(bh, int, int, String), it attaches no c.
     */
    public ca b(
        bh tileType, int backgroundColor, int textColor) {
      return ca.a(
          tileType, backgroundColor, textColor, a, b);
    }

    public ca a(
        int backgroundColor, int textColor) {
      return c(backgroundColor, textColor);
    }

    public ca a(
        ca original, int backgroundColor, int textColor, String styleQuery) {
      // Rebuilds from original.p() as bh.a_4 tiles with a new style query, then attaches c as the
      // other styled variant does.
      ca tiles = ca.a(original.p(), bh.a_4,
          backgroundColor, textColor, a, b,
          styleQuery);
      MapViewImpl.b(tiles, c);
      return tiles;
    }
  }

  /**
   * Tile server centric renderer type for base layer.
   */
  private bh F = bh.a_4;

  /**
   * Map type last passed to a(int). The starting value 1 falls to the switch's default case, and
   * it is the only value for which I() applies the style G.
   */
  private int z = 1;

  private final com.google.android.m4b.maps.bc.aq C;

  private final p e;
  private final cv g;
  /**
   * Optional overlays: u is set by a(int), s by a(boolean) and t_3 by c(boolean). Each is null
   * while it is not added.
   */
  private com.google.android.m4b.maps.au.x u;
  private com.google.android.m4b.maps.au.x s;
  private com.google.android.m4b.maps.au.x t_3;

  private final k l_4;
  /**
   * Layer from k_4.b(int, int). It is set only while b(boolean) has it enabled and l_4.a() allowed
   * it.
   */
  private bg v_3;

  private final com.google.android.m4b.maps.ab.q D;

  private final TextView J;
  private final e_2 f;
  private final com.google.android.m4b.maps.af.a d;
  private final m m;

  private final v n;

  private final en o_4;

  private final l j;
  private final ev x;

  private final com.google.android.m4b.maps.al.q I;
  private final a k_4;
  private com.google.android.m4b.maps.bc.b_2 A;
  /**
   * Installed as the view's accessibility delegate. It sees hover events first, and a(boolean,
   * boolean) and a(float, float) call y.a() before calling the superclass.
   */
  private com.google.android.m4b.maps.bc.bg y;

  private final bj h;

  private final ck b;

  private final com.google.android.m4b.maps.at.k E;

  private final com.google.android.m4b.maps.at.l p_4;
  private final dq B;
  private com.google.android.m4b.maps.z.v w_3;

  /**
   * Setting either q_4 or r non-null makes F() install i. F() removes i only when both are null.
   */
  com.google.android.m4b.maps.r.bg q_4 = null;
  private final al c;
  OnMapLongClickListener r = null;
  /**
   * Style query requested through a(String). I() applies it only while z is 1.
   */
  private String G = null;
  /**
   * Style query currently applied to the base tiles. I() compares against it to skip needless
   * rebuilds, and c(boolean) hands it to the t_3 overlay.
   */
  private String H = null;

  private final com.google.android.m4b.maps.au.aj i;

  @Override
  public final View d() {
    return this;
  }

  @Override
  public final com.google.android.m4b.maps.au.q c() {
    return C().g();
  }

  @Override
  public final com.google.android.m4b.maps.bc.t e() {
    return d;
  }

  @Override
  public final cw.a f() {
    return f;
  }

  @Override
  public final dd g() {
    return e;
  }

  @Override
  public final da h() {
    return m;
  }

  @Override
  public final bv i() {
    return l_4;
  }

  @Override
  public final ds j() {
    return n;
  }

  @Override public final com.google.android.m4b.maps.bc.b_2 k() {
    return A;
  }

  /**
   * Re-applies the current map type when a street view provider is set.
   */
  @Override
  public final void l() {
    if (A != null) {
      // Re-running a(z) makes a(int) check again whether A.a() now overrides the chosen map type.
      a(z);
    }
  }

  @Override
  public final void m() {
    super.m();
    o_4.e();
  }

  @Override
  public final void n() {
    b.f();
  }

  @Override
  public final boolean c(boolean enabled) {
    // Adds t_3 only if it is missing and removes it only if it is present, so repeating the same
    // value does nothing. The return value is the argument, not whether an overlay exists.
    if (enabled) {
      if (t_3 == null) {
        // Built with the current H, which is why I() rebuilds t_3 whenever H changes.
        t_3 =
            k_4.a(
                D(), C.h(), C.i(), H);
        a(t_3);
      }
    } else {
      if (t_3 != null) {
        b(t_3);
        t_3 = null;
      }
    }
    return enabled;
  }


  @Override
  public final void b() {
    j.a();
    h.a();
  }

  /**
   * True only when l_4 exists and l_4.d() reports true.
   */
  private final boolean G() {
    return l_4 != null && l_4.d();
  }

  @Override
  public final boolean b(boolean enabled) {
    // Acts only when the requested state differs from G(). It returns G() read after the change
    // rather than the argument, so an enable that l_4.a() refuses does not report success.
    if ((l_4 != null) && (G() != enabled)) {
      if (enabled) {
        if (l_4.a()) {
          v_3 = k_4.b(
              C.h(), C.i());
          a((com.google.android.m4b.maps.au.x) v_3);
        }
      } else {
        // On disable, g's cw is cleared, then v_3 is removed and has i() called on it, and only
        // then is l_4.b() called.
        g.a((com.google.android.m4b.maps.au.cw) null);
        b(v_3);
        v_3.i();
        v_3 = null;
        l_4.b();
      }
    }
    return G();
  }

  @Override
  public final void b(float proportionOfBuilding) {
    b.c(proportionOfBuilding);
  }

  @Override
  public final void a() {
    b(false);
    l_4.e().d(I);
    k(false);
    p_4.c();
    super.a();
  }

  @Override
  public final void a(com.google.android.m4b.maps.r.bg listener) {
    // Both listener setters end in F(), so i is attached exactly when at least one of q_4 and r is
    // set.
    q_4 = listener;
    F();
  }

  @Override
  public final void a(OnMapLongClickListener listener) {
    r = listener;
    F();
  }

  private final void F() {
    if (q_4 == null && r == null) {
      a((com.google.android.m4b.maps.au.aj) null);
    } else {
      a(i);
    }
  }

  /**
   * Picks the label colour. Examples: z 2 or 4 gives white, z 1 with G set gives white, and z 3,
   * or z 1 with G null, gives black. It reads the requested G, not the applied H.
   */
  private final void H() {
    if (z == 4 || z == 2 ||
        (z == 1 && G != null)) {
      J.setTextColor(Color.WHITE);
    } else {
      J.setTextColor(Color.BLACK);
    }
  }

  /**
   * Works out the tile type and style that z and G call for. Example: z 1 gives bh.a_4 with style
   * G, and z 2 with x.c() true gives bh.b with no style.
   */
  private final void I() {
    String styleQuery = null;
    bh desiredTileType = bh.a_4;
    if (z == 1) {
      styleQuery = G;
    }
    if (z != 1 && x.c()) {
      desiredTileType = bh.b;
    }
    // When z.p.a accepts H against the new query and F already matches, nothing is rebuilt.
    if (com.google.android.m4b.maps.z.p.a(H, styleQuery) && F == desiredTileType) {
      // Nothing to do!
      return;
    }
    // H and F are updated before cj.a and the t_3 rebuild read them, so both see the new style.
    H = styleQuery;
    F = desiredTileType;

    cj.a(F,
        C.c(), C.e(),
        C.g(),
        C.h(),
        C.i(), D, B,
        E, x, H);
    a(k_4.a(desiredTileType,
        C.h(),
        C.i(),
        styleQuery));

    if (t_3 != null) {
      // Recreate the traffic overlay so it picks up the new style query.
      c(false);
      // c(false) leaves t_3 null, which is what lets c(true) build a fresh overlay from the new H.
      c(true);
    }

    s();
  }

  /**
   * Creates a new {@link MapViewImpl} together with its tile factory, building
   * controller and listeners.
   */
  public static am a(
      com.google.android.m4b.maps.bc.aq contextManager, com.google.android.m4b.maps.bc.d_2 deps,
      ScheduledExecutorService executor, View decorView,
      com.google.android.m4b.maps.bc.q qParams, String styleQuery, boolean mapDisabled,
      TextView labelView, cn indoorParams,
      en mapLifecycle, com.google.android.m4b.maps.bc.b_2 streetViewProvider,
      com.google.android.m4b.maps.bc.v twoFingerGestureDetector,
      boolean transparentOverviewMap, br indoorMapLoadListener) {
    // The load listener is passed to z.q.b with its name before any other work, because everything
    // below uses it unconditionally.
    com.google.android.m4b.maps.z.q.b(indoorMapLoadListener, "indoorStateChangeHandler");

    Context context = contextManager.c();
    com.google.android.m4b.maps.ab.q tileModel = deps.a().b();
    dq dataSource = deps.f();
    com.google.android.m4b.maps.at.k styleEngine = com.google.android.m4b.maps.at.k.a;

    // This one label engine instance goes to h_2.a, the tile factory, the superclass and p. a()
    // later calls p_4.c() on it.
    com.google.android.m4b.maps.at.l labelEngine = new com.google.android.m4b.maps.at.l(
        context, dataSource,
        deps.a(),
        com.google.android.m4b.maps.z.v.a);
    h_2.a(contextManager, deps, labelEngine, styleEngine);

    ck renderController = new ck(contextManager);
    cv layerManager = new cv(tileModel);

    // The same overlay store reaches k, the forwarder registration and the tile factory's b(int,
    // int).
    final com.google.android.m4b.maps.al.o overlayStore = com.google.android.m4b.maps.al.o.a();
    k buildingController = new k(overlayStore);
    indoorMapLoadListener.a(buildingController);

    IndoorStateForwarder tileListener = new IndoorStateForwarder(
        indoorMapLoadListener);
    overlayStore.c(tileListener);

    // styleQuery becomes the factory's c, so MapViewImpl.b attaches it. The constructor also
    // receives it as attributionText.
    a tileFactory = new a(dataSource, labelEngine,
        styleQuery, overlayStore);

    com.google.android.m4b.maps.at.k empty = com.google.android.m4b.maps.at.k.a;
    com.google.android.m4b.maps.ab.q mp = tileModel;
    // cj.a runs for bh.h only when z.t.a(styleQuery) is false, and for the provider's tiles only
    // when a provider is given. Both calls pass at.k.a and a null last argument.
    if (!com.google.android.m4b.maps.z.t.a(styleQuery)) {
      cj.a(bh.h,
          context, contextManager.e(), contextManager.g(),
          contextManager.h(), contextManager.i(),
          tileModel, dataSource, empty, deps.b(), null);
    }
    if (streetViewProvider != null) {
      cj.a(com.google.android.m4b.maps.au.ah.a(streetViewProvider), context, contextManager.e(),
          contextManager.g(),
          contextManager.h(), contextManager.i(),
          tileModel, dataSource, empty, deps.b(), null);
    }
    // mapDisabled arrives as glyphRasterizer and deps.b() as indoorStateSource, so the
    // constructor's parameter names differ from what the factory passes.
    return new MapViewImpl(contextManager, renderController, layerManager,
        tileFactory, buildingController, executor, decorView,
        qParams, styleQuery,
        mapDisabled, labelView, indoorParams, com.google.android.m4b.maps.z.v.a,
        deps.b(),
        mp, mapLifecycle, dataSource, labelEngine, styleEngine,
        streetViewProvider, twoFingerGestureDetector, transparentOverviewMap,
        tileListener);
  }

  private MapViewImpl(
      final com.google.android.m4b.maps.bc.aq contextManager,
      final ck renderController,
      final cv layerManager,
      final a tileFactory,
      final k buildingController, final ScheduledExecutorService executor,
      final View decorView, com.google.android.m4b.maps.bc.q qParams,
      String attributionText, boolean glyphRasterizer,
      final TextView labelView, final cn indoorParams,
      com.google.android.m4b.maps.z.v renderOptions,
      ev indoorStateSource,
      final com.google.android.m4b.maps.ab.q tileModel,
      en mapLifecycle, dq dataSource,
      com.google.android.m4b.maps.at.l labelEngine,
      com.google.android.m4b.maps.at.k styleEngine,
      com.google.android.m4b.maps.bc.b_2 streetViewProvider,
      com.google.android.m4b.maps.bc.v twoFingerGestureDetector,
      boolean transparentOverviewMap, final com.google.android.m4b.maps.al.q tileListener) {
    super(contextManager, labelView, qParams.e(), dataSource,
        labelEngine, streetViewProvider, transparentOverviewMap);

    this.J = labelView;
    this.I = tileListener;
    this.B = dataSource;
    this.C = contextManager;
    this.D = tileModel;
    this.E = styleEngine;
    this.p_4 = labelEngine;
    this.w_3 = renderOptions;
    this.x = indoorStateSource;
    renderController.a(67.5f);
    // c pairs the render controller with this view. Both e_2.a and the af.a gesture helper below
    // receive it.
    c = new al(renderController, this);
    a(renderController);
    j(true);
    // k gets the negated mapDisabled flag, so a disabled map starts with k(false), the same call
    // that a() makes on teardown.
    k(!glyphRasterizer);

    this.g = layerManager;
    // The layer manager gets a DisabledFeatureGate, whose a() answers false, before the render
    // controller takes the manager.
    layerManager.a(new DisabledFeatureGate());
    renderController.a(layerManager);
    this.b = renderController;

    this.e = new p(this, contextManager, executor,
        labelEngine);

    // f has to exist before y, which takes it, and f.c() is applied near the end of the
    // constructor.
    this.f = e_2.a(this, c, renderOptions);
    y = new com.google.android.m4b.maps.bc.bg(this, f);
    ViewCompat.setAccessibilityDelegate(this, y);
    // The handler runs on the main looper, so work posted through it by the af.a helper runs on
    // the UI thread.
    Handler handler = new Handler(Looper.getMainLooper());
    this.d = new com.google.android.m4b.maps.af.a(
        this, contextManager, c, handler, twoFingerGestureDetector);
    this.m = new m(this, contextManager);
    this.j = l.a(this, indoorParams, mapLifecycle);
    this.l_4 = buildingController;
    this.k_4 = tileFactory;
    this.A = streetViewProvider;
    this.o_4 = mapLifecycle;
    // Fetch tiles using default style.
    a(tileFactory.a(this.F,
        contextManager.h(), contextManager.i(), null));
    this.n = new v(this, decorView, qParams.a(),
        com.google.android.m4b.maps.z.w.a(), indoorStateSource);
    i = new ar(this);

    // The runnable calls the superclass a(true, false) directly, so it skips this class's override
    // and its y.a() call.
    h = new bj(new Runnable() {
      @Override
      public void run() {
        MapViewImpl.super.a(true, false);
      }
    });
    a(com.google.android.m4b.maps.bb.c_2.t);

    a(this.f.c());

    // e is added as an overlay only after the default base tiles and f.c() are in place. e is also
    // what g() returns.
    a((com.google.android.m4b.maps.au.x) e);
  }

  private static void b(ca layer,
      String attribution) {
    // Attaches the attribution as a built an.e_2 only when z.t.a(attribution) is false.
    if (!com.google.android.m4b.maps.z.t.a(attribution)) {
      layer.a(new com.google.android.m4b.maps.an.e_2().a(attribution).a());
    }
  }

  @Override
  public final void a(float cameraTiltLimit) {
    b.b(cameraTiltLimit);
  }

  @Override
  public final void a(LatLngBounds latLngBounds) {
    b.a(latLngBounds);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    // Both scroll checks ignore the direction and answer x().
    return x();
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return x();
  }

  @Override
  public boolean dispatchHoverEvent(MotionEvent event) {
    // Let the accessibility helper try to handle this event before passing it
    // on to super.
    return y.dispatchHoverEvent(event)
        ? true : super.dispatchHoverEvent(event);
  }

  @Override
  public final void a(int newMapType) {
    final bh tiles;
    final com.google.android.m4b.maps.au.k mode;
    com.google.android.m4b.maps.bc.b_2 sp = A;
    // When A exists and A.a() is true, the tiles from ah.a(A) and AMBIENT mode override
    // newMapType. Otherwise the switch decides: 3 gives bh.e with TERRAIN, 0 gives no tiles, and
    // an unlisted value such as 1 gives bh.a_4 with NORMAL.
    if (sp != null && sp.a()) {
      tiles = com.google.android.m4b.maps.au.ah.a(A);
      mode = com.google.android.m4b.maps.au.k.AMBIENT;
    } else {
      switch (newMapType) {
        case 0:
          tiles = null;
          mode = com.google.android.m4b.maps.au.k.RASTER_ONLY;
          break;
        case 2:
          tiles = bh.d;
          mode = com.google.android.m4b.maps.au.k.RASTER_ONLY;
          break;
        case 3:
          tiles = bh.e;
          mode = com.google.android.m4b.maps.au.k.TERRAIN;
          break;
        case 4:
          tiles = bh.d;
          mode = com.google.android.m4b.maps.au.k.HYBRID;
          break;
        default:
          tiles = bh.a_4;
          mode = com.google.android.m4b.maps.au.k.NORMAL;
      }
    }

    // The previous u is removed first, so at most one map-type overlay is attached at a time.
    if (u != null) {
      b(u);
      u = null;
    }
    // No overlay is made for null or bh.a_4. Tiles equal to ah.a(A) use the factory's b variant,
    // which adds no attribution.
    if (tiles != null && tiles != bh.a_4) {
      if (A != null && tiles == com.google.android.m4b.maps.au.ah.a(A)) {
        u = k_4.b(
            tiles, C.h(), C.i());
      } else {
        u = k_4.a(
            tiles, C.h(), C.i());
      }
      a(u);
    }
    // z is stored even when A overrode the tiles, so a later l() can re-run a(z). I() and H() then
    // read the new z.
    z = newMapType;
    a(tiles, mode);
    I();
    H();
  }

  @Override
  public final void a(boolean absoluteCoverage, boolean animatedIn) {
    // y.a() runs before every superclass a(boolean, boolean) call made through this method.
    y.a();
    super.a(absoluteCoverage, animatedIn);
  }

  @Override
  public final void a(float cx, float cy) {
    y.a();
    super.a(cx, cy);
  }

  @Override
  public final boolean a(boolean enabled) {
    // Same add-once, remove-once pattern as c(boolean). s comes from the factory's a(int, int),
    // which delegates to its bh.f variant.
    if (enabled) {
      if (s == null) {
        s = k_4.a(
            C.h(), C.i());
        a(s);
      }
    } else {
      if (s != null) {
        b(s);
        s = null;
      }
    }
    return enabled;
  }

  @Override
  public final void a(final OnPoiClickListener l) {
    // A null listener clears the handler on C().i(). Otherwise the listener is wrapped in a new
    // FeatureClickAdapter.
    if (l == null) {
      C().i().a((com.google.android.m4b.maps.au.e_2) null);
    } else {
      C().i().a(new FeatureClickAdapter(l));
    }
  }

  @Override
  public final void a(String styleQuery) {
    // G is stored even when z is not 1. I() ignores it until a(int) sets z back to 1, and H() uses
    // it right away only when z is 1.
    G = styleQuery;
    I();
    H();
  }

  @Override
  public final void a(an closedFilter) {
    // A null filter clears the handler. Otherwise the filter is wrapped in at.
    if (closedFilter == null) {
      a((com.google.android.m4b.maps.au.ai) null);
    } else {
      a(new at(closedFilter));
    }
  }
}
