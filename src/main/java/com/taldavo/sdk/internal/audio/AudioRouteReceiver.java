/*
 * Turns three kinds of system audio-route broadcasts into calls on an AudioRouteListener.
 * onReceive picks a handler by the intent's action. Each handler reads its state extra with a
 * fallback default, logs a readable label, and passes the state to the listener given at
 * construction. Bluetooth and SCO states are passed on as raw integers, including values with no
 * label. The wired headset extra is reduced to a plugged boolean.
 */
package com.taldavo.sdk.internal.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.util.Logger;

/**
 * Receives bluetooth, SCO and headset broadcasts and forwards their states to a listener.
 */
public class AudioRouteReceiver extends BroadcastReceiver {

    private static final String TAG = AudioRouteReceiver.class.getName();

    /**
     * Set once by the constructor and called for every recognised broadcast, so it must be
     * non-null before any of them arrive.
     */
    private AudioRouteListener listener;

    public AudioRouteReceiver(AudioRouteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        // The action must be non-null, since a switch on a null String throws
        // NullPointerException; actions not listed here are only logged at debug level.
        switch (action) {
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                onBluetoothStateChanged(intent);
                break;
            case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                onScoStateChanged(intent);
                break;
            case Intent.ACTION_HEADSET_PLUG:
                onHeadsetPlugChanged(intent);
                break;
            default:
                Logger.debug("AUDIO", TAG, "Unknown broadcast received: " + action);
        }
    }

    private void onBluetoothStateChanged(@NonNull Intent intent) {
        Logger.info("AUDIO", TAG, "Bluetooth Connection State Changed");
        // A missing extra reads as STATE_DISCONNECTED, so it is logged and forwarded as a
        // disconnect.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        String msg = "Bluetooth Connection State: ";
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                msg += "Connected";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                msg += "Connecting";
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                msg += "Disconnected";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                msg += "Disconnecting";
                break;
            default:
                msg += "Unknown State";
                break;
        }
        // Unlabelled states are logged as warnings but are still forwarded unchanged on the last
        // line.
        if (!msg.contains("Unknown State")) {
            Logger.debug("AUDIO", TAG, msg);
        } else {
            Logger.warn("AUDIO", TAG, msg);
        }
        listener.onBluetoothStateChanged(state);
    }

    private void onScoStateChanged(@NonNull Intent intent) {
        Logger.info("AUDIO", TAG, "Bluetooth SCO State Updated");
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        String msg = "Bluetooth SCO State: ";
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                msg += "Connected";
                break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                msg += "Connecting";
                break;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                msg += "Disconnected";
                break;
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                msg += "Error";
                break;
            default:
                msg += "Unknown State";
                break;
        }
        // SCO_AUDIO_STATE_ERROR and unlabelled values are both logged as warnings; the listener
        // receives every state either way.
        if (!msg.contains("Unknown State") && !msg.contains("Error")) {
            Logger.debug("AUDIO", TAG, msg);
        } else {
            Logger.warn("AUDIO", TAG, msg);
        }
        listener.onScoStateChanged(state);
    }

    private void onHeadsetPlugChanged(@NonNull Intent intent) {
        // Only a state of 0, or a missing extra, counts as unplugged; for state 1, unplugged is
        // false and the listener gets true.
        boolean unplugged = intent.getIntExtra("state", 0) == 0;
        Logger.debug("AUDIO", "HeadsetUnplugged: " + unplugged);
        listener.onHeadsetPluggedChanged(!unplugged);
    }

    public interface AudioRouteListener {

        void onBluetoothStateChanged(int state);

        void onHeadsetPluggedChanged(boolean isPlugged);

        void onScoStateChanged(int state);

    }
}
