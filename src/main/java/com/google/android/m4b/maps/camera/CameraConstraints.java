package com.google.android.m4b.maps.camera;

import android.util.Log;

import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.streetview.ContextManager;
import com.google.android.m4b.maps.util.LogUtil;
import com.google.android.m4b.maps.util.ToStringUtil;

/**
 * Used to store the current constraints used when
 * {@link #constrain(CameraState)}'ing changes to the camera position.
 */
public class CameraConstraints {
  private static final String TAG = "d";

  public interface ZoomLimiter {
    float maxZoomAt(Point2 worldMercatorPoint);

    float getMaxZoom();
  }

  private final ContextManager projection;
  private volatile BoundsConstraint cameraBounds;
  private ZoomLimiter zoomLimiter;
  private volatile float maxTilt = 75.0f;
  private volatile float minZoom;
  private volatile float maxZoom;

  public CameraConstraints(ContextManager projection) {
    this.projection = projection;
    resetZoomPreferences();
    cameraBounds = null;
  }

  public final void setZoomLimiter(ZoomLimiter zoomLimiter) {
    this.zoomLimiter = zoomLimiter;
  }

  /**
   * Minimum zoom that the user is allowed to zoom out to due to user
   * preferences. Raises the maximum zoom preference if it is lower. The
   * default is 2.0.
   */
  public final void setMinZoom(float minZoomPreference) {
    if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, new StringBuilder(37).append("setMinZoomPreference(").append(minZoomPreference).append(")").toString());
    }
    minZoom = minZoomPreference;
    maxZoom = Math.max(maxZoom, minZoomPreference);
  }

  /**
   * Maximum zoom that the user is allowed to zoom in to due to user
   * preferences. Lowers the minimum zoom preference if it is higher. The
   * default is 21.0.
   */
  public final void setMaxZoom(float maxZoomPreference) {
    if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, new StringBuilder(37).append("setMaxZoomPreference(").append(maxZoomPreference).append(")").toString());
    }
    maxZoom = maxZoomPreference;
    minZoom = Math.min(minZoom, maxZoomPreference);
  }

  public final ZoomLimiter getZoomLimiter() {
    return zoomLimiter;
  }

  public final void setMaxTilt(float maxTilt) {
    this.maxTilt = maxTilt;
  }

  /*
   * Clamps the camera target to the target bounds, if any, and the zoom and
   * tilt of the given position to their allowed ranges.
   */
  public final CameraState constrain(CameraState newCameraPosition) {
    Point2 target = newCameraPosition.getTarget();
    BoundsConstraint bounds = cameraBounds;
    if (bounds != null) {
      bounds.clampToBounds(target);
    }

    // Translate zoom & tilt min/max into allowed ranges
    float zoom = Math.max(Math.min(newCameraPosition.getZoom(), maxZoom), minZoom);
    float minLimitedZoom = 2;
    float maxLimitedZoom = 21;
    if (zoomLimiter != null) {
      maxLimitedZoom = Math.min(21, zoomLimiter.maxZoomAt(target));
      minLimitedZoom = Math.min(2, maxLimitedZoom);
    }
    zoom = Math.max(Math.min(zoom, maxLimitedZoom), minLimitedZoom);

    float forbiddenTilt;
    if (zoom >= 16.0f) {
      forbiddenTilt = 75.0f;
    } else if (zoom > 14.0f) {
      forbiddenTilt = 45.0f + 30.0f * (zoom - 14.0f) / 2;
    } else if (zoom > 10.0f) {
      forbiddenTilt = 30.0f + 15.0f * (zoom - 10.0f) / 4;
    } else {
      forbiddenTilt = 30.0f;
    }

    float maxAllowedTilt = Math.min(maxTilt, forbiddenTilt);
    float tilt = Math.max(Math.min(newCameraPosition.getTilt(), maxAllowedTilt), 0.0f);

    if (projection != null) {
      target.roundForZoom(target, zoom, projection.getWidth() / projection.getHeight());
    } else {
      target.roundToGrid(target);
    }

    return new CameraState(target, zoom, tilt, newCameraPosition.getBearing(), newCameraPosition.getLookAhead());
  }

  /** Restores the default zoom preferences of 2.0 and 21.0. */
  public final void resetZoomPreferences() {
    if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "resetMinMaxZoomPreference()");
    }
    minZoom = 2.0f;
    maxZoom = 21.0f;
  }

  /** Sets the bounds for the camera target; {@code null} removes them. */
  public final void setCameraTargetBounds(LatLngBounds bounds) {
    if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
      String boundsText = String.valueOf(bounds);
      Log.d(TAG, new StringBuilder(boundsText.length() + 32).append("setLatLngBoundsForCameraTarget(")
          .append(boundsText).append(")").toString());
    }
    cameraBounds = bounds == null ? null : new BoundsConstraint(bounds);
  }

  final static class BoundsConstraint {
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;
    private final boolean crossesAntimeridian;

    public BoundsConstraint(LatLngBounds bound) {
      Point2 sw = new Point2(bound.southwest);
      Point2 ne = new Point2(bound.northeast);
      minX = Math.min(sw.getX(), ne.getX());
      maxX = Math.max(sw.getX(), ne.getX());
      minY = Math.min(sw.getY(), ne.getY());
      maxY = Math.max(sw.getY(), ne.getY());
      crossesAntimeridian = sw.getX() > ne.getX();
    }

    public final void clampToBounds(Point2 target) {
      int x = target.getX();
      if (crossesAntimeridian ? (x <= minX || maxX <= x) : (minX <= x && x <= maxX)) {
        // Nothing to do here
      } else if (Math.abs(MercatorMath.wrappedDelta(x, minX)) <= Math.abs(MercatorMath.wrappedDelta(x, maxX))) {
        x = minX;
      } else {
        x = maxX;
      }
      target.setX(x);
      int y = target.getY();
      y = Math.max(minY, Math.min(maxY, y));
      target.setY(y);
    }

    @Override
    public final String toString() {
      return ToStringUtil.toStringHelper(this)
          .add("minX", minX)
          .add("maxX", maxX)
          .add("crossesAntimeridian", crossesAntimeridian)
          .add("minY", minY)
          .add("maxY", maxY)
          .toString();
    }
  }
}
