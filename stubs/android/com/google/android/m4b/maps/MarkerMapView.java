// Stand-in for the maps SDK's map renderer (not served, and a renderer is not rebuilt): a plain
// view that draws each marker as a pin of its hue at the place the Mercator projection
// (geometry/MercatorMath) puts it, on a plain background, and hands taps on a pin to its map.
package com.google.android.m4b.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

final class MarkerMapView extends View implements Marker.Host {

    private static final float PIN_RADIUS_DP = 10f;
    private static final float PIN_HEIGHT_DP = 26f;

    final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    MarkerMapView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        map = new GoogleMap(this);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setClickable(true);
    }

    /** The screen point of a place under the map's current camera. */
    PointF toScreen(LatLng position) {
        // Tilt and bearing are ignored, so places land as on a flat north-up map, unlike the SDK's
        // renderer, which rotates and tilts the view.
        CameraPosition camera = map.getCameraPosition();
        double unitsPerPx = MercatorMath.zoomToResolution(camera.zoom) / density;
        int dx = MercatorMath.wrappedDelta(MercatorMath.lngToX(camera.target.longitude),
                MercatorMath.lngToX(position.longitude));
        int dy = MercatorMath.latToY(position.latitude) - MercatorMath.latToY(camera.target.latitude);
        return new PointF((float) (getWidth() / 2.0 + dx / unitsPerPx), (float) (getHeight() / 2.0 - dy / unitsPerPx));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = PIN_RADIUS_DP * density;
        float head = (PIN_HEIGHT_DP - PIN_RADIUS_DP) * density;
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 0.85f, 0.9f}));
            canvas.drawLine(p.x, p.y, p.x, p.y - head, paint);
            canvas.drawCircle(p.x, p.y - head, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y - head, radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifts over a pin are handled; drags and pinches never move the camera, unlike the
        // SDK's map, which pans and zooms on gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker marker = markerAt(event.getX(), event.getY());
            if (marker != null) {
                map.onMarkerTapped(marker);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The topmost marker whose pin covers the point, or null. */
    Marker markerAt(float x, float y) {
        float head = (PIN_HEIGHT_DP - PIN_RADIUS_DP) * density;
        float reach = (PIN_RADIUS_DP + 6f) * density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            PointF p = toScreen(marker.getPosition());
            if (Math.hypot(x - p.x, y - (p.y - head)) <= reach) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        invalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        map.markers.remove(marker);
        invalidate();
    }
}
