package com.taldavo.sdk.internal.visit.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.audio.AudioRouteReceiver;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;

/**
 * Helper class to encapsulate some of the details related to audio.
 * <br/>
 * It is expected that an app context is provided when instantiating this class so as not to introduce memory leaks.
 */
@SuppressWarnings("rawtypes")
public class VisitController implements AudioManager.OnAudioFocusChangeListener, BluetoothProfile.ServiceListener,
        AudioRouteReceiver.AudioRouteListener {

    private final static String TAG = VisitController.class.getName();

    // audio stream used for calls over bluetooth SCO (not exposed by the public AudioManager API)
    private static final int STREAM_BLUETOOTH_SCO = 6;

    private boolean receiversRegistered;
    private boolean muteInBackground;
    private VisitListener callback;
    private AudioManager audioManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset headset;
    private int savedVolume;

    private boolean wiredHeadsetConnected;
    private boolean audioMuted;
    private boolean microphoneMuted;
    private int audioFocusResult = 0;
    private int audioFocusState = 0;
    private int callState = 0;
    private int scoState = 0;
    private boolean scoConnected;
    private int savedBluetoothVolume;

    private ContentObserver settingsObserver;
    private final BroadcastReceiver headsetReceiver;

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state != callState) {
                logInfo("updating telephony state: " + state);
                callState = state;
                if (callState == TelephonyManager.CALL_STATE_IDLE) {
                    // once the call has ended, restore the mute states and the speakerphone
                    VisitController.this.callback.setAudioMuted(audioMuted);
                    VisitController.this.callback.setMicrophoneMuted(microphoneMuted);
                    updateSpeakerphone();
                } else {
                    disableAudioIfUnavailable();
                }
            }
        }
    };

    /**
     * Primary constructor.
     *
     * @param callback         the callback
     * @param audioMuted       the initial audio muted state
     * @param microphoneMuted  the initial microphone muted state
     */
    public VisitController(@NonNull ConferenceViewModel callback, boolean audioMuted, boolean microphoneMuted) {
        logInfo("new audio helper");
        Context appContext = callback.getApplication().getApplicationContext();
        settingsObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                logInfo("content observer on change called");
                // update the audio levels on a separate thread
                new Thread(this::refreshAudioLevels).start();
            }

            private void refreshAudioLevels() {
                updateAudioLevels();
            }
        };
        headsetReceiver = new AudioRouteReceiver(this);
        receiversRegistered = false;
        this.callback = callback;
        this.audioMuted = audioMuted;
        this.microphoneMuted = microphoneMuted;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        BluetoothManager bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        muteInBackground = false;
        readInitialVolumes(appContext);
        registerReceivers(appContext);
        observeForeground(callback.applicationBackgrounded());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        logInfo("audio focus change: " + focusChange);
        audioFocusState = focusChange;
        updateAudioVolume();
    }

    /**
     * We rely on the broadcast receiver for state changes; the proxy is kept so that it can be closed.
     */
    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            headset = (BluetoothHeadset) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            logWarning("bluetooth headset profile disconnected");
            headset = null;
        }
    }

    /**
     * Unregisters receivers and abandons the audio focus.
     */
    @SuppressWarnings("deprecation")
    private void unregisterReceivers(@NonNull Context context) {
        if (receiversRegistered) {
            logInfo("unregistering receivers");
            context.unregisterReceiver(headsetReceiver);
            audioManager.abandonAudioFocus(this);
            receiversRegistered = false;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            context.getContentResolver().unregisterContentObserver(settingsObserver);
            if (bluetoothAdapter != null) {
                bluetoothAdapter.closeProfileProxy(BluetoothHeadset.HEADSET, headset);
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Determines whether or not a call is currently in progress.
     *
     * @return true if the call state is not idle, false otherwise
     */
    private boolean isOnCall() {
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Requests the audio focus from the audio service.
     */
    private void requestAudioFocus() {
        audioFocusResult = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);

        logInfo("audio focus request: " + audioFocusResult);
        audioFocusState = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioFocusResult
                ? AudioManager.AUDIOFOCUS_GAIN
                : audioFocusState;
        logInfo("audio focus: " + audioFocusState);
        updateAudioVolume();
    }

    /**
     * Updates the current audio levels.
     */
    private void updateAudioLevels() {
        logInfo("updating audio levels");
        if (AudioManager.AUDIOFOCUS_GAIN == audioFocusState) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            savedBluetoothVolume = audioManager.getStreamVolume(STREAM_BLUETOOTH_SCO);
            logInfo("audio levels updated - volume: " + savedVolume + " bluetooth volume: " + savedBluetoothVolume);
        }
    }

    /**
     * Updates the audio volume based on the audio focus state, headset connection state and audio levels.
     */
    private void updateAudioVolume() {
        logInfo("update audio volume");
        if (AudioManager.AUDIOFOCUS_GAIN != audioFocusState
                && AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK != audioFocusState) {
            logInfo("focus not gained - unable to update audio volume");
            return;
        }

        boolean ducking = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == audioFocusState;
        boolean useBluetooth = scoConnected && -1 != savedBluetoothVolume;
        if (useBluetooth) {
            if (ducking && savedBluetoothVolume > 2) {
                // duck the bluetooth volume
                logInfo("bluetooth volume ducked");
                audioManager.setStreamVolume(STREAM_BLUETOOTH_SCO, 2, 0);
            } else {
                // set the bluetooth volume
                logInfo("bluetooth volume set: " + savedBluetoothVolume);
                audioManager.setStreamVolume(STREAM_BLUETOOTH_SCO, savedBluetoothVolume, 0);
            }
        } else {
            if (ducking && savedVolume > 2) {
                // duck the voice call volume
                logInfo("volume ducked");
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
            } else {
                // set the voice call volume
                logInfo("volume set: " + savedVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
            }
        }
    }

    /**
     * Stores the audio muted state.
     *
     * @param muted a flag indicating whether audio is muted or not
     */
    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
        logInfo("set audio - is muted: " + audioMuted);
    }

    /**
     * Stops the audio helper and cleans up any resources.
     *
     * @param context the application context.
     */
    public void stop(@NonNull Context context) {
        logInfo("stopping");
        audioManager.stopBluetoothSco();
        unregisterReceivers(context);
        headset = null;
        bluetoothAdapter = null;
    }

    /**
     * Starts the audio helper.
     */
    public void start() {
        logInfo("starting");
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        logDebug("setting to MODE_IN_COMMUNICATION");
        requestAudioFocus();
    }

    /**
     * Reads initial volume values based on configuration setting.
     *
     * @param context the application context.
     */
    private void readInitialVolumes(Context context) {
        Resources resources = context.getResources();
        TypedValue typedValue = new TypedValue();
        resources.getValue(R.dimen.awsdk_initial_audio_level, typedValue, true);
        float scale = typedValue.getFloat();
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int bluetoothMaxVolume = audioManager.getStreamMaxVolume(STREAM_BLUETOOTH_SCO);
        savedVolume = (int) Math.ceil(maxVolume * scale);
        savedBluetoothVolume = (int) Math.ceil(bluetoothMaxVolume * scale);
        muteInBackground = resources.getBoolean(R.bool.awsdk_enable_visit_mute_background_audio);
        logInfo("initial audio volume: " + savedVolume
                + "\nmax audio volume: " + maxVolume
                + "\ninitial bluetooth audio volume: " + savedBluetoothVolume
                + "\nmax bluetooth audio volume: " + bluetoothMaxVolume
                + "\naudio muted: " + audioMuted
                + "\nmicrophone muted: " + microphoneMuted
                + "\nmute audio in background: " + muteInBackground);
    }

    /**
     * Registers the {@link BroadcastReceiver} and {@link ContentObserver} objects to monitor user events for handling
     * audio/video changes during a call.
     *
     * @param context the application context.
     */
    @SuppressWarnings("deprecation")
    private void registerReceivers(@NonNull Context context) {
        if (!receiversRegistered) {
            logInfo("receivers not registered - registering.");

            // observe the settings content provider (volume changes)
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                    settingsObserver);

            if (bluetoothAdapter != null) {
                bluetoothAdapter.getProfileProxy(context, this, BluetoothHeadset.HEADSET);
            }

            // monitor headset state for changes
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            context.registerReceiver(headsetReceiver, filter);

            // persist initial audio call state
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            callState = telephonyManager.getCallState();

            receiversRegistered = true;
        }
    }

    public void setMicrophoneMuted(boolean microphoneMuted) {
        this.microphoneMuted = microphoneMuted;
        logInfo("set microphone muted: " + this.microphoneMuted);
    }

    private boolean isBluetoothHeadsetConnected() {
        boolean connected = bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
        logInfo("checking bluetooth headset connected: " + connected);
        return connected;
    }

    private void logDebug(String msg) {
        Logger.verbose("AUDIO", TAG, msg);
    }

    private boolean isHeadsetConnected() {
        return scoConnected || wiredHeadsetConnected;
    }

    private void observeForeground(ObservableBoolean foreground) {
        foreground.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!((ObservableBoolean) sender).get()) {
                    // handle the foreground transition
                    logInfo("handling transition to foreground");
                    requestAudioFocus();
                    callback.setAudioMuted(audioMuted);
                    callback.setMicrophoneMuted(microphoneMuted);
                    audioManager.setMicrophoneMute(microphoneMuted);
                    updateSpeakerphone();
                } else if (muteInBackground) {
                    // handle transition to background
                    logInfo("handling transition to background");
                    audioManager.setSpeakerphoneOn(false);
                    // mute the microphone unless a call is in progress
                    audioManager.setMicrophoneMute(!isOnCall());
                    callback.setAudioMuted(true);
                    callback.setMicrophoneMuted(true);
                }
            }
        });
    }

    private void disableAudioIfUnavailable() {
        logInfo("checking if audio should be disabled");
        boolean validFocus =
                (AudioManager.AUDIOFOCUS_GAIN == audioFocusState) ||
                        (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == audioFocusState);
        boolean onCall = isOnCall();
        logInfo("on call: " + onCall + ", valid audio focus: " + validFocus);
        if (onCall || !validFocus) {
            logInfo("disabling audio");
            audioManager.setSpeakerphoneOn(false);
            callback.setAudioMuted(true);
            callback.setMicrophoneMuted(true);
        }
    }

    private void updateSpeakerphone() {
        boolean speakerPhoneOn = !isHeadsetConnected();
        audioManager.setSpeakerphoneOn(speakerPhoneOn);
        logInfo("updated speaker phone on: " + speakerPhoneOn);
    }

    @Override
    public void onScoStateChanged(int state) {
        logInfo("SCO audio change: " + state);
        scoState = state;
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                logInfo("SCO audio connected");
                scoConnected = true;
                updateSpeakerphone();
                break;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                logInfo("SCO audio disconnected or error");
                scoConnected = false;
                boolean connected = !isOnCall() && !isBluetoothHeadsetConnected() && !wiredHeadsetConnected;
                logInfo("setSpeakerphoneOn: " + connected);
                audioManager.setSpeakerphoneOn(connected);
                break;
        }
        updateAudioVolume();
    }

    @Override
    public void onHeadsetPluggedChanged(boolean plugged) {
        logInfo("headset changed - headset connected: " + plugged);
        wiredHeadsetConnected = plugged;
        if (plugged) {
            updateSpeakerphone();
        } else {
            audioManager.setSpeakerphoneOn(!audioMuted);
            callback.setAudioMuted(audioMuted);
            callback.setMicrophoneMuted(microphoneMuted);
            updateAudioVolume();
        }
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        logInfo("bluetooth connection change: " + state);
        if (state == BluetoothProfile.STATE_CONNECTED &&
                audioManager.isBluetoothScoAvailableOffCall()) {
            // start SCO so that the audio is routed to the connected bluetooth device
            logInfo("bluetooth device connectend and SCO available - starting bluetooth SCO and swapping" +
                    " to bluetooth stream");
            audioManager.startBluetoothSco();
        } else {
            logInfo("bluetooth device not found or SCO not available - swapping to voice call stream");
        }
    }

    /**
     * This interface is used as a callback to perform actions on a visit.  It is used,
     * for example, to update the UI when some volume/mute state has changed from another
     * component of the system
     */
    public interface VisitListener {

        /**
         * Sets the muted state of the audio output.
         *
         * @param muted whether the audio is muted or not
         */
        void setAudioMuted(boolean muted);

        /**
         * Sets the muted state of the microphone output.
         *
         * @param muted whether the microphone is muted or not
         */
        void setMicrophoneMuted(boolean muted);
    }

    private void logWarning(String msg) {
        Logger.info("AUDIO", TAG, msg);
    }

    private void logInfo(String msg) {
        Logger.debug("AUDIO", TAG, msg);
    }

}
