/*
 * Adapts the GestureDetector callback interface to a single tap callback. Only onSingleTapUp acts,
 * passing the up event to the OnTapListener given at construction. Every boolean callback returns
 * false, so the detector never reports an event as consumed, not even the tap itself.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener implements GestureDetector.OnGestureListener {

    public interface OnTapListener {
        void onTap(MotionEvent event);
    }

    private OnTapListener listener;

    /**
     * The listener must be non-null, because every single tap calls it without a check.
     */
    public TapGestureListener(OnTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // this is intentionally empty in order to implement the GestureDetector.OnGestureListener interface
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.onTap(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // this is intentionally empty in order to implement the GestureDetector.OnGestureListener interface
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
