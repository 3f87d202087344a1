/*
 * Runnable that completes a snapshot on the executor. It gives the converted bitmap back to its
 * BitmapProcessor, then passes the same bitmap to the caller's callback.
 */
package com.google.android.m4b.maps.overlay;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.listener.SnapshotReadyCallback;

final class BitmapDeliveryTask implements Runnable {
    private final BitmapProcessor bitmapProcessor;
    private final boolean zoomChanged;
    private final Bitmap bitmap;
    private final SnapshotReadyCallback callback;

    BitmapDeliveryTask(BitmapProcessor bitmapProcessor, Bitmap bitmap,
                       boolean zoomChanged, SnapshotReadyCallback callback) {
        this.bitmapProcessor = bitmapProcessor;
        this.bitmap = bitmap;
        this.zoomChanged = zoomChanged;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The bitmap is delivered before the callback is notified, so on this thread the callback
        // always runs after delivery.
        bitmapProcessor.deliverBitmap(bitmap, zoomChanged);
        bitmapProcessor.notifyCallback(callback, bitmap);
    }

}
