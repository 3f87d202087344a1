/*
 * Drives the connecting screen by publishing CallState values. Each show method builds a fresh
 * visible CallState with its own message, sub-message and optional path, icon, color, button and
 * flags, then replaces the current value. startConnecting schedules a sequence of these screens on
 * the main thread, tracked in a CompositeDisposable. Only hide and startConnecting cancel pending
 * steps, so a direct show call made while steps are pending can be overwritten when the next step
 * fires. Because setValue must run on the main thread, so must every public method here.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.state.CallState;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * Updates the connecting screen as the session progresses.
 **/

public class ConferenceSession extends MutableLiveData<CallState> {

    /**
     * Tag for the Logger.debug calls.
     */
    private static final String TAG = "com.taldavo.sdk.internal.d.i.g";

    /**
     * Holds the pending delayed steps of startConnecting; clear() disposes them and leaves the
     * container reusable for the next sequence.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Third scheduled step, forwarding to showProviderConnecting; the throws clause matches
     * Action.run, which may throw.
     */
    private void connectProvider(String filePath) throws Exception {
        showProviderConnecting(filePath);
    }

    /**
     * Of the first three steps, this is the only one that carries the path.
     */
    private void showProviderConnecting(String path) {
        Logger.debug(TAG, "Connecting Screen - Show Provider Connecting.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_provider_connecting)
                .setSubMessage(R.string.awsdk_visit_provider_may_call)
                .setPath(path)
                .setIcon(com.taldavo.sdk.R.drawable.aw_ic_join)
                .setColor(com.taldavo.sdk.R.color.awsdk_video_visit_connecting_animation_3_deprecated)
                .build();
        setValue(state);
    }

    private void showEstablishConnection() {
        Logger.debug(TAG, "Connecting Screen - Show Establish Connection.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_establish_connection)
                .setSubMessage(R.string.awsdk_visit_provider_may_call)
                .setIcon(R.drawable.aw_ic_connect)
                .setColor(com.taldavo.sdk.R.color.awsdk_video_visit_connecting_animation_2_deprecated)
                .build();
        setValue(state);
    }

    /**
     * First step, shown at delay zero; it sets only a message, with no sub-message, icon or color.
     */
    private void showSetup() {
        Logger.debug(TAG, "Connecting Screen - Show Setup.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_setting_up_video)
                .build();
        setValue(state);
    }

    /**
     * Shows the connecting steps ten seconds apart: setup, establishing the connection,
     * provider connecting, and finally the result of the consumer connection check.
     */
    public void startConnecting(final String path, final ObservableBoolean consumerConnected, final boolean consumerConnecting) {
        // Cancels steps still pending from an earlier call, so two sequences never interleave on
        // screen.
        disposables.clear();
        // Seconds between consecutive steps.
        int step = 10;
        Action[] actions = new Action[]{
                this::showSetup,
                this::showEstablishConnection,
                () -> connectProvider(path),
                () -> checkConsumer(path, consumerConnected, consumerConnecting)
        };
        // The delay grows by step for each action, giving 0, 10, 20 and 30 seconds for setup,
        // establishing the connection, provider connecting and the consumer check.
        int delaySeconds = 0;
        for (Action action : actions) {
            // Each step is its own delayed Completable, so clearing the container cancels
            // whichever have not fired. delay runs on RxJava's computation scheduler, and
            // observeOn moves back to the main thread for setValue.
            disposables.add(
                    Completable.complete()
                            .delay(delaySeconds, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(action));
            delaySeconds += step;
        }
    }

    /**
     * Offers ending the visit; unlike showNoProvider, setCancelVisit is not called.
     */
    public void showProviderDropped(String path) {
        Logger.debug(TAG, "Connecting Screen - Show Provider Dropped.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_video_provider_reconnect_failed_info)
                .setPath(path)
                .setSubMessage(R.string.awsdk_video_error_wait_or_end)
                .setButton(R.string.awsdk_video_error_end_visit)
                .build();
        setValue(state);
    }

    /**
     * Shows the path but has no button, icon or warning flags.
     */
    public void showReconnecting(String path) {
        Logger.debug(TAG, "Connecting Screen - Show Reconnecting.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_video_provider_reconnect_short)
                .setPath(path)
                .setSubMessage(R.string.awsdk_video_provider_reconnect_subtext)
                .build();
        setValue(state);
    }

    public void showEnding() {
        Logger.debug(TAG, "Connecting Screen - Show Ending.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_connecting)
                .setSubMessage(R.string.awsdk_visit_wrapping_up)
                .build();
        setValue(state);
    }

    /**
     * Fourth scheduled step. consumerConnected is read when the step fires, 30 seconds in, while
     * consumerConnecting holds the value passed to startConnecting.
     */
    private void checkConsumer(String path, ObservableBoolean consumerConnected, boolean consumerConnecting) throws Exception {
        updateConsumerStatus(path, consumerConnected, consumerConnecting);
    }

    /**
     * Clears pending steps before publishing, so a delayed step cannot show the screen again after
     * it is hidden.
     */
    public void hide() {
        Logger.debug(TAG, "Connecting Screen - Hide.");
        disposables.clear();
        // A fresh state replaces the old one, so flags set earlier through setWaitingRoomGone and
        // the other setters are not carried over.
        CallState state = new CallState.Builder(false).build();
        setValue(state);
    }

    /**
     * Every caller passes false, so a flag setter called before any screen has been shown produces
     * a hidden state.
     */
    private CallState current(boolean isVisible) {
        CallState data = getValue();
        return data == null ? new CallState.Builder(isVisible).build() : data;
    }

    /**
     * Chosen by the consumer check when consumerConnected is false; it is the only screen that
     * sets both cancelVisit and a path.
     */
    public void showNoProvider(String path) {
        Logger.debug(TAG, "Connecting Screen - Show No Provider.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_video_provider_connect_failed_info)
                .setPath(path)
                .setSubMessage(R.string.awsdk_video_error_wait_or_cancel)
                .setButton(R.string.awsdk_video_error_cancel_visit)
                .setCancelVisit(true)
                .build();
        setValue(state);
    }

    /**
     * Warning with progress hidden and a cancel-visit button, chosen when the consumer is
     * connected but consumerConnecting was false.
     */
    public void showUnableToConnect() {
        Logger.debug(TAG, "Connecting Screen - Show Unable To Connect.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_loading_member)
                .setSubMessage(R.string.awsdk_video_reconnecting_cancel)
                .setWarning(true)
                .setHideProgress(true)
                .setButton(R.string.awsdk_video_error_cancel_visit)
                .setCancelVisit(true)
                .build();
        setValue(state);
    }

    /**
     * Same texts, warning and button as showConsumerStillDropped, plus the IVR enabled and visible
     * flags; the consumer check never selects it.
     */
    public void showConsumerStillDroppedWithIvr() {
        Logger.debug(TAG, "Connecting Screen - Show Consumer Still Dropped with IVR.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_trouble_reconnecting)
                .setSubMessage(R.string.awsdk_visit_can_end_visit)
                .setWarning(true)
                .setHideProgress(true)
                .setIvrEnabled(true)
                .setIvrVisible(true)
                .setButton(R.string.awsdk_video_error_end_visit)
                .build();
        setValue(state);
    }

    /**
     * Picks the last startConnecting screen. consumerConnected false gives showNoProvider,
     * whatever consumerConnecting is. True with consumerConnecting true gives
     * showConsumerStillDropped. True with consumerConnecting false gives showUnableToConnect.
     */
    private void updateConsumerStatus(String path, ObservableBoolean consumerConnected, boolean consumerConnecting) {
        if (!consumerConnected.get()) {
            showNoProvider(path);
        } else {
            if (consumerConnecting) {
                showConsumerStillDropped();
            } else {
                showUnableToConnect();
            }
        }
    }

    public void showConsumerStillDropped() {
        Logger.debug(TAG, "Connecting Screen - Show Consumer Still Dropped.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_trouble_reconnecting)
                .setSubMessage(R.string.awsdk_visit_can_end_visit)
                .setWarning(true)
                .setHideProgress(true)
                .setButton(R.string.awsdk_video_error_end_visit)
                .build();
        setValue(state);
    }

    /**
     * Plain reconnect notice with no warning, button or path.
     */
    public void showConsumerDropped() {
        Logger.debug(TAG, "Connecting Screen - Show Consumer Dropped.");
        CallState state = new CallState.Builder(true)
                .setMessage(R.string.awsdk_visit_disconnected_member)
                .setSubMessage(R.string.awsdk_refresh_trying_to_reconnect)
                .build();
        setValue(state);
    }

    /**
     * Unlike the show methods, these setters change the current CallState in place and keep its
     * other fields, so they adjust a screen already shown.
     */
    public void setWaitingRoomGone(boolean value) {
        CallState data = current(false);
        data.setWaitingRoomGone(value);
        setValue(data);
    }

    public void setCallMeBackEnabled(boolean value) {
        CallState data = current(false);
        data.setCallMeBackEnabled(value);
        setValue(data);
    }

    public void setButtonsActive(boolean value) {
        CallState data = current(false);
        data.setButtonsActive(value);
        setValue(data);
    }

}
