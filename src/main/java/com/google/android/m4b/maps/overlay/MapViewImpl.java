/*
 * Map view built on MapSurfaceView. It owns the base tiles and the optional overlays (styled base,
 * map type, buildings, traffic, indoor) and wires camera, gesture, zoom, projection,
 * accessibility, snapshot and indoor-pick helpers around itself. createMapView builds the shared
 * services, registers indoor forwarding and preloads tiles before it calls the private
 * constructor. Setters record mapType and indoorBuildingId, then call updateTileState, which
 * replaces the styled base tile only when its level or tile type changes, and updateTextColor,
 * which picks the indicator colour. Each optional overlay field holds the instance currently
 * added, so the setters can replace or clear it.
 */
package com.google.android.m4b.maps.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.common.Clock;
import com.google.android.m4b.maps.common.ExecutorProvider;
import com.google.android.m4b.maps.common.Objects;
import com.google.android.m4b.maps.common.Preconditions;
import com.google.android.m4b.maps.common.Strings;
import com.google.android.m4b.maps.data.MapStyleBuilder;
import com.google.android.m4b.maps.data.TileType;
import com.google.android.m4b.maps.indoor.IndoorListener;
import com.google.android.m4b.maps.indoor.IndoorState;
import com.google.android.m4b.maps.label.LabelStyle;
import com.google.android.m4b.maps.listener.IndoorPickListener;
import com.google.android.m4b.maps.listener.OnMapLongClickListener;
import com.google.android.m4b.maps.listener.OnPoiClickListener;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.render.BaseOverlay;
import com.google.android.m4b.maps.render.CameraController;
import com.google.android.m4b.maps.render.ClickInterceptor;
import com.google.android.m4b.maps.render.IndoorOverlay;
import com.google.android.m4b.maps.render.IndoorPickHandler;
import com.google.android.m4b.maps.render.LayerOverlay;
import com.google.android.m4b.maps.render.MapLayers;
import com.google.android.m4b.maps.render.MapSurfaceView;
import com.google.android.m4b.maps.render.OverlayManager;
import com.google.android.m4b.maps.render.RenderListener;
import com.google.android.m4b.maps.render.TapListener;
import com.google.android.m4b.maps.render.TileApiType;
import com.google.android.m4b.maps.render.TileLoader;
import com.google.android.m4b.maps.render.TileOverlay;
import com.google.android.m4b.maps.settings.ClientParameters;
import com.google.android.m4b.maps.store.TileCacheConfig;
import com.google.android.m4b.maps.store.TileStore;
import com.google.android.m4b.maps.streetview.AccessibilityHelper;
import com.google.android.m4b.maps.streetview.AmbientMode;
import com.google.android.m4b.maps.streetview.ContextManager;
import com.google.android.m4b.maps.streetview.FeatureChecker;
import com.google.android.m4b.maps.streetview.IndoorStateChangeHandler;
import com.google.android.m4b.maps.streetview.IndoorStateProvider;
import com.google.android.m4b.maps.streetview.LevelPickerHost;
import com.google.android.m4b.maps.streetview.LifecycleTracker;
import com.google.android.m4b.maps.streetview.MapConfig;
import com.google.android.m4b.maps.streetview.MapEnvironment;
import com.google.android.m4b.maps.streetview.MapViewHolder;
import com.google.android.m4b.maps.streetview.ProjectionHost;
import com.google.android.m4b.maps.streetview.SnapshotHelper;
import com.google.android.m4b.maps.streetview.StateTracker;
import com.google.android.m4b.maps.streetview.TaskScheduler;
import com.google.android.m4b.maps.streetview.TileFetcher;
import com.google.android.m4b.maps.streetview.TileRequestHandler;
import com.google.android.m4b.maps.streetview.ZoomControlsHost;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Map view that manages the base tiles, optional tile overlays, indoor state and camera controls.
 */
public class MapViewImpl extends MapSurfaceView implements MapViewDelegate {
    /**
     * Creates the tile overlays used by the map view.
     */
    static class TileRequestFactory {
        /**
         * tileSource and tileRenderer are shared by every overlay this factory creates.
         */
        final TileFetcher tileSource;
        final TileStore tileRenderer;
        /**
         * createMapView fills this field with the style string. applyStyle reads this field, not
         * any method parameter.
         */
        final String buildingId;
        final IndoorState indoorEvents;

        TileRequestFactory(TileFetcher tileSource, TileStore tileRenderer,
                String buildingId, IndoorState indoorEvents) {
            this.tileSource = tileSource;
            this.tileRenderer = tileRenderer;
            this.buildingId = buildingId;
            this.indoorEvents = indoorEvents;
        }

        public TileOverlay createTile(TileType baseType, int levelIndex,
                int totalLevels) {
            return TileOverlay.forTileType(baseType,
                    levelIndex, totalLevels, tileSource, tileRenderer);
        }

        public TileOverlay createStyledTile(TileType baseType, int levelIndex, int totalLevels,
                String buildingId) {
            // A level id is allowed only with BASE tiles. updateTileState passes a non-null level
            // only for MAP_TYPE_NORMAL, and its target is then always BASE, so its calls pass this
            // check.
            Preconditions.checkState(buildingId == null || baseType == TileType.BASE,
                    "Invalid attempt to add styling to non-BASE tiles.");
            TileOverlay tile = TileOverlay.forStyledTileType(baseType, levelIndex, totalLevels, tileSource,
                    tileRenderer, buildingId);
            // The style comes from the factory's field. The buildingId parameter only goes to
            // forStyledTileType.
            applyStyle(tile, this.buildingId);
            return tile;
        }

        public TileOverlay createChildTile(TileOverlay parent, int levelIndex,
                int totalLevels, String levelId) {
            // The child reuses the parent's source with BASE type and the given levelId.
            // setBuildingsEnabled passes the current base layer and lastLevel.
            TileOverlay tile = TileOverlay.forStyledSource(parent.getSource(), TileType.BASE, levelIndex,
                    totalLevels, tileSource, tileRenderer, levelId);
            applyStyle(tile, buildingId);
            return tile;
        }

        public TileOverlay createDefaultTile(int levelIndex, int totalLevels) {
            // Delegates to createBaseTile, which builds the TRAFFIC overlay that setTrafficEnabled
            // adds.
            return createBaseTile(levelIndex, totalLevels);
        }

        public IndoorOverlay createOverlayTile(int levelIndex, int totalLevels) {
            // The overlay receives the shared IndoorState, and forIndoor's result is cast to
            // IndoorOverlay.
            return (IndoorOverlay) TileOverlay.forIndoor(levelIndex, totalLevels,
                    indoorEvents, tileSource, tileRenderer);
        }

        public TileOverlay createTileOfType(TileType baseType,
                int levelIndex, int totalLevels) {
            // setMapType uses this only when the tile type equals the ambient mode's own tile
            // type.
            return TileOverlay.forAmbient(baseType, levelIndex, totalLevels, tileSource, tileRenderer);
        }

        public LayerOverlay createBaseTile(int levelIndex, int totalLevels) {
            // Builds a TRAFFIC layer overlay and styles it the same way as the styled base tiles.
            LayerOverlay tile = TileOverlay.forOverlayType(levelIndex, totalLevels,
                    TileType.TRAFFIC, tileSource, tileRenderer);
            applyStyle(tile, buildingId);
            return tile;
        }
    }

    private static final String TAG = MapViewImpl.class.getSimpleName();

    private final TaskScheduler scheduler;
    private final FeatureChecker featureChecker;

    /**
     * Keeps the last type passed to setMapType, including unrecognised values. updateTileState and
     * updateTextColor read it.
     */
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * currentTileType and lastLevel cache what updateTileState last applied. With the defaults
     * (NORMAL, no building id, BASE), a first call returns early without adding a tile.
     */
    private TileType currentTileType = TileType.BASE;

    private final CameraController cameraController;
    private final OverlayManager overlayManager;

    private final LevelPickerController indoorController;
    private final IndoorManager indoorManager;
    private final TileRequestFactory tileFactory;
    private final BitmapProcessor dataLayer;
    private final CameraGestureHandler gestureHandler;
    private final ContextManager mapOptions;

    /**
     * Each of these fields is null when its overlay is absent. The setters test for null so the
     * same overlay is never added twice.
     */
    private BaseOverlay buildingsOverlay;
    private BaseOverlay mapTileLayer;
    private BaseOverlay trafficOverlay;
    private BaseOverlay styledBaseOverlay;

    private final IndoorPickHandler tileCallback;
    private final ZoomOverlay zoomController;
    private final ProjectionController projectionController;
    private final MapStateTracker mapStateTracker;
    private IndoorOverlay indoorLayer;
    private final ClientParameters projectionHolder;
    private final LifecycleTracker mapLifecycle;
    private final TileFetcher tileSource;

    /**
     * Used only while mapType is NORMAL. It then becomes the level for styled tiles and makes the
     * indicator text white.
     */
    private String indoorBuildingId = null;
    private final TextView indicatorView;
    private String lastLevel = null;

    private final TileStore resourceManager;
    private final TileCacheConfig tileProviderHolder;
    private final IndoorListener lifecycleListener;
    private Clock viewport;

    private final TileTaskRunner tileTaskRunner;

    private AccessibilityHelper accessibilityHelper;
    /**
     * If either listener is non-null, refreshIndoorListeners installs tileCallback. If both are
     * null, it removes the handler.
     */
    IndoorPickListener indoorPicker;
    OnMapLongClickListener indoorChangeListener;

    /**
     * When this is non-null and active, setMapType uses its tile type with AMBIENT and ignores the
     * requested type.
     */
    private AmbientMode activeIndoorBuilding;

    /**
     * Builds the shared services in order: tile store, tile cache initialisation, camera and
     * overlay managers, indoor manager and forwarder, then the tile factory. It preloads the
     * needed tiles and returns the constructed view.
     */
    public static MapViewDelegate createMapView(ContextManager mapOptions, MapEnvironment factoryOptions,
            ScheduledExecutorService put,
            View mapView, MapViewHolder holder, String style,
            boolean scissorDisabled, TextView indicatorView, LevelPickerHost indoorHost,
            LifecycleTracker mapLifecycle, AmbientMode activeIndoorBuilding,
            MapConfig mapConfig,
            boolean scrollGestures, IndoorStateChangeHandler indoorStateChangeHandler) {

        // Checked first because the handler is given the indoor manager and wrapped by the
        // forwarder a few steps later.
        Preconditions.checkNotNull(indoorStateChangeHandler, "indoorStateChangeHandler");

        Context context = mapOptions.getContext();

        ClientParameters projectionHolder = factoryOptions.getServices().getClientParameters();

        TileFetcher tileSource = factoryOptions.getTileSource();

        Clock clock = Clock.DEFAULT;
        TileStore tileRenderer =
                new TileStore(context, tileSource, factoryOptions.getServices(), clock);

        TileCacheConfig tileProviderHolder = TileCacheConfig.DEFAULT;
        TileCacheInitializer.initialize(mapOptions, factoryOptions, tileRenderer, tileProviderHolder);

        CameraController cameraController =
                new CameraController(mapOptions);

        OverlayManager overlayManager =
                new OverlayManager(projectionHolder);

        IndoorState eventPublisher = IndoorState.getInstance();
        IndoorManager indoorManager = new IndoorManager(eventPublisher);
        indoorStateChangeHandler.setIndoorManager(indoorManager);
        // The forwarder is added to the IndoorState singleton here and also passed to the
        // constructor as lifecycleListener, so onRelease can remove the same instance.
        IndoorStateForwarder indoorStateForwarder = new IndoorStateForwarder(indoorStateChangeHandler);
        eventPublisher.addListener(indoorStateForwarder);
        TileRequestFactory tileFactory = new TileRequestFactory(tileSource, tileRenderer, style,
                eventPublisher);

        // Styled tiles are preloaded only for a non-empty style. This is the same condition under
        // which the constructor adds the styled base overlay.
        if (!Strings.isNullOrEmpty(style)) {
            TileLoader.preload(TileType.STYLED,
                    context, mapOptions.getDensityDpi(), mapOptions.getScale(),
                    mapOptions.getTileWidth(), mapOptions.getTileHeight(), projectionHolder,
                    tileSource, tileProviderHolder, factoryOptions.getFeatureChecker(), null);
        }

        // When an ambient mode is present, its tile type is preloaded as well.
        if (activeIndoorBuilding != null) {
            TileLoader.preload(MapSurfaceView.tileTypeFor(activeIndoorBuilding),
                    context, mapOptions.getDensityDpi(), mapOptions.getScale(),
                    mapOptions.getTileWidth(), mapOptions.getTileHeight(), projectionHolder,
                    tileSource, tileProviderHolder, factoryOptions.getFeatureChecker(), null);
        }

        MapViewImpl mapImpl = new MapViewImpl(mapOptions, cameraController,
                overlayManager, tileFactory, indoorManager, put, mapView, holder, style,
                scissorDisabled, indicatorView, indoorHost, clock,
                factoryOptions.getFeatureChecker(), projectionHolder, mapLifecycle, tileSource, tileRenderer,
                tileProviderHolder, activeIndoorBuilding, mapConfig, scrollGestures,
                indoorStateForwarder);
        return mapImpl;
    }

    /**
     * A null or empty style leaves the tile unstyled.
     */
    private static void applyStyle(TileOverlay tile, String style) {
        if (!Strings.isNullOrEmpty(style)) {
            tile.setStyle(new MapStyleBuilder().setStyle(style).build());
        }
    }

    private MapViewImpl(ContextManager mapOptions,
            CameraController cameraController,
            OverlayManager overlayManager,
            TileRequestFactory tileFactory,
            IndoorManager indoorManager,
            ScheduledExecutorService put,
            View mapSurface, MapViewHolder viewHolder, String style,
            boolean scissorDisabled, TextView indicatorView, LevelPickerHost indoorHost,
            Clock viewport,
            FeatureChecker featureChecker,
            ClientParameters mp,
            LifecycleTracker mapLifecycleHolder,
            TileFetcher tileSource,
            TileStore tileRenderer,
            TileCacheConfig tileProviderHolder,
            AmbientMode activeIndoorBuilding,
            MapConfig mapConfig,
            boolean scrollGestures,
            final IndoorListener lifecycleListener) {
        // The superclass needs the controls container from the view holder, so the holder must
        // already provide it.
        super(mapOptions, indicatorView, viewHolder.getControlsContainer(),
                tileSource, tileRenderer, activeIndoorBuilding,
                scrollGestures);
        this.indicatorView = indicatorView;
        this.lifecycleListener = lifecycleListener;
        this.tileSource = tileSource;
        this.mapOptions = mapOptions;
        this.projectionHolder = mp;
        this.tileProviderHolder = tileProviderHolder;
        this.resourceManager = tileRenderer;
        this.viewport = viewport;
        this.featureChecker = featureChecker;
        this.cameraController = cameraController;
        // The tilt limit is set before the controller is given to the gesture handler and to the
        // view.
        cameraController.setMaxTilt(67.5F);
        // gestureHandler must exist before ProjectionController.create and TileTaskRunner run,
        // because both take it.
        gestureHandler = new CameraGestureHandler(cameraController, this);
        setCameraController(cameraController);
        indoorPicker = null;
        indoorChangeListener = null;
        setTouchEnabled(true);
        // Rendering starts switched off when scissorDisabled is true.
        setRenderingActive(!scissorDisabled);
        this.overlayManager = overlayManager;
        // The overlay manager gets a gate whose isSupported always returns false.
        overlayManager.setFeatureGate(new DisabledFeatureGate());
        cameraController.setOverlayManager(overlayManager);
        zoomController = new ZoomOverlay(this, mapOptions, put, tileRenderer);
        projectionController = ProjectionController.create(this, gestureHandler, this.viewport);
        accessibilityHelper = new AccessibilityHelper(this, projectionController);
        // accessibilityHelper is created after projectionController because it needs it. It
        // becomes the view's accessibility delegate.
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
        // Gives TileTaskRunner a handler bound to the main looper.
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        this.tileTaskRunner = new TileTaskRunner(
                this, mapOptions, gestureHandler, uiThreadHandler, mapConfig);
        mapStateTracker = new MapStateTracker(this, mapOptions);
        indoorController = LevelPickerController.create(this, indoorHost, mapLifecycleHolder);
        this.indoorManager = indoorManager;
        this.tileFactory = tileFactory;
        this.activeIndoorBuilding = activeIndoorBuilding;
        this.mapLifecycle = mapLifecycleHolder;

        // With a style, a styled BASE tile with no level is added before the projection and zoom
        // overlays.
        if (!Strings.isNullOrEmpty(style)) {
            styledBaseOverlay = tileFactory.createStyledTile(TileType.BASE, mapOptions.getTileWidth(),
                    mapOptions.getTileHeight(), null);
            addOverlay(styledBaseOverlay);
        }

        // Snapshots are delivered on the default executor through BitmapProcessor.
        dataLayer = new BitmapProcessor(this, mapSurface,
                viewHolder.getSnapshotView(), ExecutorProvider.defaultExecutor(),
                featureChecker);
        tileCallback = new IndoorPickForwarder(this);
        scheduler = new TaskScheduler(new SchedulerTask(this));

        setLabelStyle(LabelStyle.COMPACT);

        addOverlay(projectionController.getOverlay());
        addOverlay((BaseOverlay) zoomController);
    }

    @Override
    public final MapLayers getMapLayers() {
        return getRenderer().getLayers();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The direction argument is ignored, so both directions report the same value.
        return isScrollable();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return isScrollable();
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // The accessibility helper sees the hover event first. The view's own handling runs only
        // when the helper does not consume it.
        return accessibilityHelper.dispatchHoverEvent(event)
                || super.dispatchHoverEvent(event);
    }

    @Override
    public final TileRequestHandler getTileProvider() {
        return tileTaskRunner;
    }

    @Override
    public final ProjectionHost.Delegate getProjectionManager() {
        return projectionController;
    }

    @Override
    public final ZoomControlsHost getZoomController() {
        return zoomController;
    }

    @Override
    public final StateTracker getStateTracker() {
        return mapStateTracker;
    }

    @Override
    public final IndoorStateProvider getIndoorManager() {
        return indoorManager;
    }

    @Override
    public final SnapshotHelper getTileLayer() {
        return dataLayer;
    }

    @Override
    public final AmbientMode getIndoorBuilding() {
        return activeIndoorBuilding;
    }

    @Override
    public final void refreshMapType() {
        // Re-applying the stored type matters only with an ambient mode, because setMapType reads
        // that mode's isActive state.
        if (this.activeIndoorBuilding != null) {
            setMapType(mapType);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapLifecycle.pause();
    }

    @Override
    public final void onDestroy() {
        // Only camera animations are cancelled here. Other teardown happens in releaseResources
        // and onRelease.
        cameraController.cancelAnimations();
    }

    @Override
    public final boolean setBuildingsEnabled(boolean on) {
        // Returns the requested flag, not whether an overlay exists. Repeated calls with true keep
        // the single existing overlay.
        if (on) {
            if (buildingsOverlay == null) {
                // The overlay is built on the current base layer and lastLevel, so updateTileState
                // rebuilds it whenever the level changes.
                buildingsOverlay =
                        tileFactory.createChildTile(getBaseLayer(), mapOptions.getTileWidth(),
                                mapOptions.getTileHeight(), lastLevel);
                addOverlay(buildingsOverlay);
            }
        } else {
            if (buildingsOverlay != null) {
                removeOverlay(buildingsOverlay);
                buildingsOverlay = null;
            }
        }
        return on;
    }

    @Override
    public final void releaseResources() {
        indoorController.destroy();
        scheduler.cancel();
    }

    @Override
    public final boolean setIndoorEnabled(boolean on) {
        // Nothing happens when indoorManager is null or is already in the requested state. In
        // every case the return value reports the actual state.
        if (indoorManager != null && isIndoorEnabled() != on) {
            if (on) {
                // When enable returns false, no layer is added and the method returns false.
                if (indoorManager.enable()) {
                    indoorLayer =
                            tileFactory.createOverlayTile(mapOptions.getTileWidth(), mapOptions.getTileHeight());
                    addOverlay(indoorLayer);
                }
            } else {
                // The click interceptor is cleared first, then the layer is removed and destroyed,
                // and the manager is disabled last.
                overlayManager.setClickInterceptor((ClickInterceptor) null);
                removeOverlay(indoorLayer);
                indoorLayer.destroy();
                indoorLayer = null;
                indoorManager.disable();
            }
        }
        return isIndoorEnabled();
    }

    @Override
    public final void setTiltAngle(float tiltAngle) {
        cameraController.setTilt(tiltAngle);
    }

    @Override
    public final void onRelease() {
        // Indoor is disabled first so its layer is destroyed. Then the listener registered in
        // createMapView is removed, rendering stops, the tile store is cleared, and the superclass
        // releases last.
        setIndoorEnabled(false);
        indoorManager.getIndoorState().removeListener(lifecycleListener);
        setRenderingActive(false);
        resourceManager.clear();
        super.onRelease();
    }

    @Override
    public final void setIndoorPickListener(IndoorPickListener listener) {
        this.indoorPicker = listener;
        refreshIndoorListeners();
    }

    @Override
    public final void setIndoorChangeListener(OnMapLongClickListener listener) {
        this.indoorChangeListener = listener;
        refreshIndoorListeners();
    }

    @Override
    public final void setOverlayClickListener(OverlayClickListener listener) {
        // A null listener clears the tap listener. Any other listener is wrapped in a
        // TapListenerAdapter.
        if (listener == null) {
            setTapListener((TapListener) null);
        } else {
            setTapListener(new TapListenerAdapter(listener));
        }
    }

    @Override
    public final boolean setTrafficEnabled(boolean on) {
        if (on) {
            if (trafficOverlay == null) {
                trafficOverlay = tileFactory.createDefaultTile(mapOptions.getTileWidth(),
                        mapOptions.getTileHeight());
                addOverlay(trafficOverlay);
            }
        } else {
            if (trafficOverlay != null) {
                removeOverlay(trafficOverlay);
                trafficOverlay = null;
            }
        }
        // Like setBuildingsEnabled, this returns the requested flag and keeps at most one traffic
        // overlay.
        return on;
    }

    @Override
    public final void setMapType(int type) {
        TileType baseTileType = null;
        TileApiType tileApiType = TileApiType.NORMAL;
        // An active ambient mode overrides the requested type, but type is still stored in mapType
        // below.
        if (activeIndoorBuilding != null && activeIndoorBuilding.isActive()) {
            baseTileType = MapSurfaceView.tileTypeFor(activeIndoorBuilding);
            tileApiType = TileApiType.AMBIENT;
        } else {
            switch (type) {
                case GoogleMap.MAP_TYPE_NORMAL:
                    baseTileType = TileType.BASE;
                    tileApiType = TileApiType.NORMAL;
                    break;
                case GoogleMap.MAP_TYPE_TERRAIN:
                    baseTileType = TileType.TERRAIN;
                    tileApiType = TileApiType.TERRAIN;
                    break;
                case GoogleMap.MAP_TYPE_SATELLITE:
                    baseTileType = TileType.SATELLITE;
                    tileApiType = TileApiType.RASTER_ONLY;
                    break;
                case GoogleMap.MAP_TYPE_HYBRID:
                    baseTileType = TileType.SATELLITE;
                    tileApiType = TileApiType.HYBRID;
                    break;
                case GoogleMap.MAP_TYPE_NONE:
                    // MAP_TYPE_NONE leaves no base tile type, so no map-type overlay is added.
                    baseTileType = null;
                    tileApiType = TileApiType.RASTER_ONLY;
                    break;
                default:
                    // Any other value is treated as a normal map.
                    baseTileType = TileType.BASE;
                    tileApiType = TileApiType.NORMAL;
                    break;
            }
        }

        // The previous map-type overlay is always removed before a new one is chosen.
        if (mapTileLayer != null) {
            removeOverlay(mapTileLayer);
            mapTileLayer = null;
        }

        // BASE and null need no separate overlay. For example, TERRAIN adds a TERRAIN tile through
        // createTile, and HYBRID adds a SATELLITE tile with the HYBRID api type.
        if (baseTileType != null && baseTileType != TileType.BASE) {
            // Only the ambient mode's own tile type is built with forAmbient. Every other type
            // uses the plain factory method.
            if (activeIndoorBuilding != null &&
                    baseTileType == MapSurfaceView.tileTypeFor(activeIndoorBuilding)) {
                mapTileLayer = tileFactory.createTileOfType(baseTileType,
                        mapOptions.getTileWidth(), mapOptions.getTileHeight());
            } else {
                mapTileLayer = tileFactory.createTile(baseTileType,
                        mapOptions.getTileWidth(), mapOptions.getTileHeight());
            }
            addOverlay(mapTileLayer);
        }

        // mapType is stored before updateTileState and updateTextColor run, because both read it.
        mapType = type;

        setBaseMapType(baseTileType, tileApiType);
        updateTileState();
        updateTextColor();
    }

    @Override
    public final void setCenterOffset(boolean animate, boolean disableGestures) {
        // The accessibility tree is invalidated before the superclass changes the offset.
        accessibilityHelper.invalidateRoot();
        super.setCenterOffset(animate, disableGestures);
    }

    @Override
    public final void setGestureEnabled(float scrollSensitivity, float zoomSensitivity) {
        // As with setCenterOffset, the accessibility root is invalidated before the change is
        // applied.
        accessibilityHelper.invalidateRoot();
        super.setGestureEnabled(scrollSensitivity, zoomSensitivity);
    }

    @Override
    public final void setOnFeatureClickListener(OnPoiClickListener listener) {
        if (listener == null) {
            getRenderer().getEventDispatcher().setRenderListener((RenderListener) null);
        } else {
            getRenderer().getEventDispatcher().setRenderListener(new FeatureClickAdapter(listener));
        }
    }

    @Override
    public final void setIndoorBuildingId(String buildingId) {
        this.indoorBuildingId = buildingId;
        // A new building id only affects tiles and text colour while mapType is NORMAL.
        updateTileState();
        updateTextColor();
    }

    @Override
    public final void setZoom(float zoomLevel) {
        cameraController.setZoom(zoomLevel);
    }

    @Override
    public final void setCameraBounds(LatLngBounds bounds) {
        cameraController.setBounds(bounds);
    }

    private final void refreshIndoorListeners() {
        // The pick handler is installed while at least one indoor listener is set.
        if (indoorPicker == null && indoorChangeListener == null) {
            setIndoorPickHandler((IndoorPickHandler) null);
        } else {
            setIndoorPickHandler(tileCallback);
        }
    }

    private final boolean isIndoorEnabled() {
        return indoorManager != null && indoorManager.isEnabled();
    }

    private final void updateTextColor() {
        // For example, HYBRID gives white, NORMAL with a building id gives white, and TERRAIN or
        // NORMAL without an id gives black.
        if (mapType == GoogleMap.MAP_TYPE_SATELLITE ||
                mapType == GoogleMap.MAP_TYPE_HYBRID ||
                (indoorBuildingId != null && mapType == GoogleMap.MAP_TYPE_NORMAL)) {
            indicatorView.setTextColor(Color.WHITE);
        } else {
            indicatorView.setTextColor(Color.BLACK);
        }
    }

    private final void updateTileState() {
        String level = null;
        // A level is used only for normal maps. Every other type uses null, which keeps
        // createStyledTile's check satisfied.
        if (mapType == GoogleMap.MAP_TYPE_NORMAL) {
            level = indoorBuildingId;
        }
        TileType targetTile = TileType.BASE;
        // Non-normal types switch to ALTERNATE_BASE only when the feature checker enables it.
        if (mapType != GoogleMap.MAP_TYPE_NORMAL && featureChecker.isAlternateBaseEnabled()) {
            targetTile = TileType.ALTERNATE_BASE;
        }
        // Returns early when neither level nor tile type changed. For example, setting the same
        // building id twice preloads and adds a tile only once.
        if (Objects.equal(this.lastLevel, level) && currentTileType == targetTile) {
            return;
        }
        // The cache is updated before preloading, so later calls compare against the new state.
        lastLevel = level;
        currentTileType = targetTile;
        TileLoader.preload(
                targetTile, mapOptions.getContext(), mapOptions.getDensityDpi(),
                        mapOptions.getScale(), mapOptions.getTileWidth(), mapOptions.getTileHeight(),
                projectionHolder, tileSource, tileProviderHolder, featureChecker, level);
        // A new styled tile replaces the previous one each time the level or tile type changes.
        if (styledBaseOverlay != null) {
            removeOverlay(styledBaseOverlay);
        }
        styledBaseOverlay = tileFactory.createStyledTile(targetTile, mapOptions.getTileWidth(),
                mapOptions.getTileHeight(), level);
        addOverlay(styledBaseOverlay);

        // The buildings overlay depends on lastLevel, so it is turned off and on again to rebuild
        // it.
        if (buildingsOverlay != null) {
            // Recreate the buildings overlay so it picks up the new style.
            setBuildingsEnabled(false);
            setBuildingsEnabled(true);
        }
        // The view is refreshed after the tile and overlay changes.
        refresh();
    }

    @Override
    public final View asView() {
        return this;
    }

}
