/*
 * Converts between screen pixels and geographic coordinates by asking a Camera, and reports what a
 * fixed viewport rectangle shows. Only the viewport origin and size are fixed when the object is
 * built, and every method queries the camera again, so results follow the camera's current state.
 * toLatLng uses camera.unproject and toScreenPoint uses camera.project. getVisibleRegion turns the
 * camera's viewport quad and its clip bounds into a VisibleRegion.
 */
package com.google.android.m4b.maps.overlay;

import android.graphics.Point;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.common.MoreObjects;
import com.google.android.m4b.maps.geometry.ClipTest;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.geometry.Quad;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.VisibleRegion;
import com.google.android.m4b.maps.streetview.ProjectionDelegate;

/**
 * {@link ProjectionDelegate} backed by the map camera and a viewport rectangle.
 */
public final class MapProjection implements ProjectionDelegate {
    /**
     * The viewport origin and size are passed unchanged to camera.getViewportQuad on every
     * getVisibleRegion call.
     */
    private final int viewportWidth;
    private final int viewportHeight;
    private final int viewportX;
    private final int viewportY;
    private final Camera camera;

    public MapProjection(Camera camera, int viewportX, int viewportY,
            int viewportWidth, int viewportHeight) {
        this.camera = camera;
        this.viewportX = viewportX;
        this.viewportY = viewportY;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public LatLng toLatLng(Point screenLocation) {
        Point2 result = camera.unproject(screenLocation.x, screenLocation.y);
        // When unproject returns null, the method returns null instead of converting.
        return result == null ? null : result.toLatLng();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("camera", camera)
                .toString();
    }

    @Override
    public Point toScreenPoint(LatLng latLng) {
        // The camera returns the pixel as an int array, with x at index 0 and y at index 1.
        int[] result = camera.project(new Point2(latLng));
        return new Point(result[0], result[1]);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        Quad q = camera.getViewportQuad(viewportX, viewportY, viewportWidth, viewportHeight);
        LatLng nearLeft = q.getFirstCorner().toLatLng();
        LatLng nearRight = q.getSecondCorner().toLatLng();
        // The near corners come from the quad's first and second corners. Far-left comes from the
        // fourth corner and far-right from the third.
        LatLng farLeft = q.getFourthCorner().toLatLng();
        LatLng farRight = q.getThirdCorner().toLatLng();
        ClipTest clip = q.getBounds();
        LatLng latLngBoundsNe = clip.getFirstBound().toLatLng();
        LatLng latLngBoundsSw = clip.getSecondBound().toLatLng();
        // The bounds are built from the clip test's two corners, passed first bound then second.
        LatLngBounds latLngBounds = new LatLngBounds(latLngBoundsNe, latLngBoundsSw);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
    }
}
