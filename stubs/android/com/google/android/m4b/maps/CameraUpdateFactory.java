// Stand-in for the maps SDK's public CameraUpdateFactory (the SDK is not served). The camera for a
// bounds is worked out in the maps part's Mercator space (geometry/MercatorMath): the largest zoom
// at which the bounds fit in the map less the padding.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Offers only newLatLng, newLatLngZoom and newLatLngBounds. The SDK's factory also has zoomIn,
 * zoomOut, zoomTo, scrollBy and newCameraPosition.
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException(
                        "Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                                + "Most likely, layout has not yet occurred for the map view.");
            }
            int west = MercatorMath.lngToX(bounds.southwest.longitude);
            int east = MercatorMath.lngToX(bounds.northeast.longitude);
            long spanX = east >= west ? (long) east - west : (long) east - west + 2L * MercatorMath.MAX_COORDINATE;
            int south = MercatorMath.latToY(bounds.southwest.latitude);
            int north = MercatorMath.latToY(bounds.northeast.latitude);
            double unitsPerPx = Math.max(spanX / (double) Math.max(1, width - 2 * padding),
                    (north - south) / (double) Math.max(1, height - 2 * padding));
            // MercatorMath.zoomToResolution(z) = 2^(30 - z) / 256 units per density-independent pixel
            float zoom = unitsPerPx <= 0 ? MAX_ZOOM
                    : (float) (30 - Math.log(unitsPerPx * density * 256.0) / Math.log(2));
            LatLng center = new LatLng(MercatorMath.yToLat(south + (north - south) / 2),
                    MercatorMath.xToLng(MercatorMath.wrapCoord((int) (west + spanX / 2))));
            return new CameraPosition(center, clampZoom(zoom), current.tilt, current.bearing);
        });
    }

    /**
     * Clamps every map to a fixed 2 to 21 range, whereas the SDK's maximum zoom depends on the map
     * type and location.
     */
    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
