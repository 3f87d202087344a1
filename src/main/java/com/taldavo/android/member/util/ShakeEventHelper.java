/*
 * When the internal_build boolean resource is true, opens ConfigurationActivity whenever the
 * device is shaken. The listener and sensor manager sit in static fields shared by
 * registerListener, unregisterListener and ShakeHandler. registerListener must run before a shake
 * can be seen, and unregisterListener detaches the listener and clears both fields.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.settings.ConfigurationActivity;

import java.lang.ref.WeakReference;

public class ShakeEventHelper {

    private static ShakeEventListener shakeEventListener;
    private static SensorManager sensorManager;

    public static void registerListener(Context context) {
        if (context != null && context.getResources().getBoolean(R.bool.internal_build)) {
            shakeEventListener = new ShakeEventListener();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Returning here leaves shakeEventListener set but sensorManager null;
            // unregisterListener then only clears the listener.
            if (sensorManager == null) {
                return;
            }
            Sensor mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // ShakeHandler keeps the context through a weak reference, so a registered listener
            // does not keep an Activity reachable.
            shakeEventListener.setOnShakeListener(new ShakeHandler(context));
            sensorManager.registerListener(shakeEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public static void unregisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeEventListener);
            sensorManager = null;
        }

        // The listener is cleared even when sensorManager was already null.
        shakeEventListener = null;
    }

    private static class ShakeHandler implements ShakeEventListener.OnShakeListener {

        final WeakReference<Context> contextWR;

        ShakeHandler(Context context) {
            contextWR = new WeakReference<>(context);
        }

        @Override
        public void onShake() {
            Context context = contextWR.get();
            if (context != null) {
                context.startActivity(new Intent(context, ConfigurationActivity.class));
                // Detaching right after launching keeps one shake from opening the screen
                // repeatedly. The static fields remain set until unregisterListener runs.
                sensorManager.unregisterListener(shakeEventListener);
            }
        }
    }
}
