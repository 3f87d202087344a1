/*
 * Runs up to four independent timeouts for a video visit. setListener takes four
 * ObservableBooleans from the listener and watches each. When a flag turns true, the matching
 * Timeout is posted on a Handler with its configured delay; when it turns false, the pending
 * Timeout is removed. If the delay elapses, Timeout.run calls the listener method for that type.
 * Type, name, delay and pending task share the same index, 0 to 3.
 */
package com.taldavo.sdk.internal.visit.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;

/**
 * Manages the video connection timeouts
 **/

public class ConferenceController {

    /**
     * Log tag, also reached through getTag by the inner Timeout class.
     */
    private static final String TAG = "com.taldavo.sdk.internal.d.g.d";
    /**
     * Indices shared by timeoutNames, timeouts and tasks; each value equals its position, so it is
     * used directly as an array index.
     */
    private static final int[] timeoutTypes = {
            0, // application backgrounded
            1, // user conference
            2, // provider conference
            3 // network connection
    };
    private static final String[] timeoutNames = {
            "application backgrounding",
            "user conference",
            "provider conference",
            "network connection"
    };
    /**
     * Delay in milliseconds per type; a value of zero or less means that type is never watched.
     */
    private long[] timeouts;
    /**
     * Pending Runnable per type, or null when none is scheduled.
     */
    private Timeout[] tasks;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so construction
     * needs a thread with a Looper, and the timeouts run on that thread.
     */
    private Handler handler = new Handler();
    private ConferenceListener listener;

    public ConferenceController(Context context, boolean isConsumer) {
        Resources resources = context.getResources();
        long userConferenceTimeout = isConsumer ? resources.getInteger(R.integer.awsdk_consumer_video_console_timeout_ms)
                : resources.getInteger(R.integer.awsdk_guest_video_console_timeout_ms);
        // Entry i is the delay for type i. The consumer or guest console timeout therefore applies
        // to the backgrounded type, and the visitor connect timeout to the user conference type.
        timeouts = new long[]{
                userConferenceTimeout, /* application backgrounding */
                resources.getInteger(R.integer.awsdk_visitor_connect_timeout_ms), /* user conference */
                resources.getInteger(R.integer.awsdk_provider_connect_timeout_ms), /* provider conference */
                resources.getInteger(R.integer.awsdk_video_console_network_connection_timeout_ms) /* network connection */
        };
        // All entries start null, meaning nothing is scheduled.
        tasks = new Timeout[timeoutTypes.length];
    }

    /**
     * Removes pending timeouts but not the property callbacks, so a later flag change can schedule
     * a timeout again.
     */
    public void cancelAll() {
        for (int type : timeoutTypes) {
            cancel(type);
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Posts only when the slot is empty, so repeated true notifications keep the original
     * deadline. A task that has fired stays in its slot until cancel runs, so that type cannot
     * fire again before its flag turns false.
     */
    private void start(int type) {
        Logger.debug("VISIT", TAG, "start timeout for " + timeoutNames[type]);
        if (tasks[type] == null) {
            tasks[type] = new Timeout(type);
            handler.postDelayed(tasks[type], timeouts[type]);
        }
    }

    /**
     * Timeout reads the listener field, so this must run before any timeout fires. Each call adds
     * another set of callbacks, and flags that are already true start nothing until they change.
     */
    public void setListener(ConferenceListener listener) {
        this.listener = listener;
        // listen for state change or conference session
        ObservableBoolean[] observableBooleanArr = new ObservableBoolean[]{
                listener.applicationBackgrounded(),
                listener.userConference(),
                listener.providerConference(),
                listener.networkConnection()
        };
        observe(observableBooleanArr);
    }

    /**
     * Removes the pending Runnable and empties the slot so the next start can post a fresh one.
     */
    private void cancel(int type) {
        Logger.debug("VISIT", TAG, "cancel timeout for " + timeoutNames[type]);
        // cancel the timeout
        handler.removeCallbacks(tasks[type]);
        tasks[type] = null;
    }

    /**
     * Pairs observables[i] with timeouts[i], so the array from setListener must follow the type
     * order. A type with a delay that is not positive gets no callback, only a warning.
     */
    private void observe(ObservableBoolean[] observables) {
        for (int i = 0; i < observables.length; i++) {
            int type = timeoutTypes[i];
            if (timeouts[i] > 0) {
                observables[i].addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        ObservableBoolean observable = (ObservableBoolean) sender;
                        // The notification carries no value, so the current value is read from the
                        // sender: true starts the timeout, false cancels it.
                        if (observable.get()) {
                            start(type);
                        } else {
                            cancel(type);
                        }
                    }
                });
            } else {
                Logger.warn("VISIT", TAG, '"' + timeoutNames[i] + "\" timeout type will not be handled");
            }
        }
    }

    /**
     * Listen to controller events.
     **/
    public interface ConferenceListener {

        void onApplicationBackgroundedTimeout();

        void onUserConferenceTimeout();

        void onProviderConferenceTimeout();

        void onNetworkConnectionTimeout();

        ObservableBoolean applicationBackgrounded();

        ObservableBoolean userConference();

        ObservableBoolean providerConference();

        ObservableBoolean networkConnection();

    }

    /**
     * Keeps its type so run() reaches the matching listener method; the instance stored in tasks
     * is the one cancel removes from the Handler.
     */
    private final class Timeout implements Runnable {

        int type;

        private Timeout(int type) {
            this.type = type;
        }

        /**
         * Maps types 0 to 3 to the four listener callbacks in timeoutTypes order; any other value
         * is only logged.
         */
        private void fire(int timeout) {
            switch (timeout) {
                case 0:
                    listener.onApplicationBackgroundedTimeout();
                    break;
                case 1:
                    listener.onUserConferenceTimeout();
                    break;
                case 2:
                    listener.onProviderConferenceTimeout();
                    break;
                case 3:
                    listener.onNetworkConnectionTimeout();
                    break;
                default:
                    Logger.warn("VISIT", getTag(), "unknown timeout type - " + timeout);
            }
        }

        @Override
        public void run() {
            fire(type);
        }
    }
}
