/*
 * Turns accelerometer events into shake callbacks. Each event's x and y accelerations are
 * converted to g units, and the size of their combined vector is compared with a threshold. The z
 * axis is ignored.
 */
package com.taldavo.android.member.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeEventListener implements SensorEventListener {

    /**
     * Minimum movement force to consider.
     */
    private static final double SHAKE_THRESHOLD_GRAVITY = 2.3f;
    private OnShakeListener mListener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored until a listener has been set.
        if (mListener != null) {
            float x = event.values[0];
            float y = event.values[1];
            double gX = x / SensorManager.GRAVITY_EARTH;
            double gY = y / SensorManager.GRAVITY_EARTH;
            // With x = 25 and y = 10 m/s², gX is about 2.55, gY about 1.02 and gForce about 2.75.
            // That is above 2.3, so onShake fires; gravity alone gives at most about 1 g.
            double gForce = Math.sqrt(gX * gX + gY * gY);
            // There is no debounce, so every event above the threshold calls onShake again.
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                mListener.onShake();
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
