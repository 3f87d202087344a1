/*
 * Finishes a map snapshot. It lets the map fill the captured bitmap, converts the result, and
 * hands delivery and callback notification to an executor as a BitmapDeliveryTask.
 */
package com.google.android.m4b.maps.overlay;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.m4b.maps.imaging.BitmapConverter;
import com.google.android.m4b.maps.listener.SnapshotReadyCallback;
import com.google.android.m4b.maps.streetview.FeatureChecker;
import com.google.android.m4b.maps.streetview.SnapshotHelper;

import java.util.concurrent.Executor;

public final class BitmapProcessor extends SnapshotHelper {

    public BitmapProcessor(MapViewDelegate map, View mapView, View bitmapTarget, Executor executor,
            FeatureChecker featureChecker) {
        // The map is handed to the superclass as a View. processBitmap casts host back to
        // MapViewDelegate to take the snapshot.
        super((View) map, mapView, bitmapTarget, executor, featureChecker);
    }

    @Override
    protected final void processBitmap(Bitmap bitmap, SnapshotReadyCallback callback, boolean zoomChanged) {
        Bitmap convertedBitmap =
                BitmapConverter.convert(((MapViewDelegate) host).captureSnapshot(bitmap));
        // Delivery and the callback run on the executor, not on the thread that called
        // processBitmap.
        executor.execute(new BitmapDeliveryTask(this, convertedBitmap, zoomChanged, callback));
    }
}
