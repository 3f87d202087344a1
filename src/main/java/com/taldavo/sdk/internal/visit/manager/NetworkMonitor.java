package com.taldavo.sdk.internal.visit.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.util.Logger;

import java.util.Objects;

/**
 * Helper class used to monitor and respond to various connectivity events.
 */
public class NetworkMonitor {
    private static final String TAG = "com.taldavo.sdk.internal.d.g.b";
    @SuppressWarnings("NullableProblems")
    @NonNull
    private NetworkListener listener;
    private ConnectivityReceiver receiver;
    private ConnectivityManager connectivityManager;

    /**
     * Initialize the network monitor.
     *
     * @param listener a listener that will be updated on specific network events
     */
    public NetworkMonitor(NetworkListener listener) {
        this.listener = listener;
        receiver = new ConnectivityReceiver();
    }

    private void logVerbose(String msg) {
        Logger.warn("VISIT", TAG, msg);
    }

    /**
     * Registers this {@link NetworkMonitor} class as the connectivity listener.
     *
     * @param context the application context.
     */
    public void register(Context context) {
        context.registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Unregisters this {@link NetworkMonitor} class as the connectivity listener.
     *
     * @param context the application context.
     */
    public void unregister(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
                logInfo("Unregistered " + receiver.getClass().getSimpleName());
            } catch (Exception e) {
                logInfo("\"" + receiver.getClass().getSimpleName() +
                        "\" not registered - could not be be unregistered");
            }
        }
    }

    private void logInfo(String msg) {
        Logger.debug("VISIT", TAG, msg);
    }

    private void logWarning(String msg) {
        Logger.info("VISIT", TAG, msg);
    }

    /**
     * This interface is used as a callback/listener to handle network state changes.
     * <ul>
     * <li>The {@link #onConnected()} event is fired when a network connection is established.</li>
     * <li>The {@link #onDisconnected()} event is fired when the network connection drops to no
     * signal for any reason</li>
     * <li>The {@link #onBandwidthChanged(boolean)} event is fired on every connectivity change.</li>
     * </ul>
     */
    public interface NetworkListener {
        /**
         * Specifies that the bandwidth has changed and should be reviewed.
         *
         * @param networkSwitch true if WiFi is not connected, false if it is
         */
        void onBandwidthChanged(boolean networkSwitch);

        /**
         * Notifies the listener that the visit has been connected to the network.
         */
        void onConnected();

        /**
         * Notifies the listener that the visit has been disconnected from the network.
         */
        void onDisconnected();
    }

    /**
     * Broadcast receiver used to handle connectivity changes when on a video visit.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Processes connectivity events during a visit looking specifically for connected and
         * disconnected events.
         *
         * @param context the application context.
         * @param intent  the connectivity update from Android.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo.State networkState = null;
                try {
                    Bundle extras = intent.getExtras();
                    Objects.requireNonNull(extras);
                    NetworkInfo network = extras.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
                    Objects.requireNonNull(network);
                    if (ConnectivityManager.TYPE_MOBILE_MMS != network.getType()) {
                        logWarning("Connectivity change received: " + network);
                        networkState = network.getState();
                        handleNetworkState(networkState);
                    } else if ((ConnectivityManager.TYPE_MOBILE_MMS == network.getType())) {
                        logVerbose("Connectivity change received. Ignoring Mobile MMS network.");
                    }
                } catch (NullPointerException e) {
                    logVerbose("Received connectivity change but network info not found.");
                }
            }
            logInfo("Connectivity change - determining bandwidth");
            listener.onBandwidthChanged(isWifiDisconnected());
        }

        /**
         * Determines the network state when connectivity changes
         *
         * @param networkState the network state
         */
        private void handleNetworkState(final NetworkInfo.State networkState) {
            logInfo("Connectivity change received: " + networkState);
            switch (networkState) {
                case DISCONNECTED:
                    // notify
                    listener.onDisconnected();
                    break;
                case CONNECTED:
                    listener.onConnected();
                    break;
                default:
                    logWarning("Ignoring unnecessary network state: " + networkState);
            }
        }

        /**
         * Checks connectivity status to see if the WiFi has disconnected
         *
         * @return true if WiFi is not connected, false if it is
         */
        private boolean isWifiDisconnected() {
            NetworkInfo wifi = null;
            if (connectivityManager != null) {
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            return wifi == null || !wifi.isConnected();
        }
    }
}
