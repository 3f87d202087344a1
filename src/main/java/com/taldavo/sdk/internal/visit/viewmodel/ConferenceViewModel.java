/*
 * Base view model for a visit conference. It owns the LiveData and observable flags the console
 * binds to and reacts to network, conference-player and visit-controller callbacks. Repository
 * work and end-of-visit navigation are left to subclasses through abstract hooks. The constructor
 * fixes the setup order of applyConfig, initVisitStates, initNetwork, the provider name and then
 * startConference, so subclass hooks run before the subclass's own fields are initialized.
 * Controls become active only after both a successful poll result and granted permissions, in
 * either order, and onCleared tears down the repository, timer, subscriptions and monitors.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.manager.ConferenceController;
import com.taldavo.sdk.internal.visit.manager.NetworkMonitor;
import com.taldavo.sdk.internal.visit.manager.VisitController;
import com.taldavo.sdk.internal.visit.result2.RemoteLogResult;
import com.taldavo.sdk.internal.visit.result2.TimerState;
import com.taldavo.sdk.internal.livedata.BottomSheetState;
import com.taldavo.sdk.internal.livedata.BundleLiveData;
import com.taldavo.sdk.internal.livedata.ConferenceControls;
import com.taldavo.sdk.internal.livedata.ConferenceMedia;
import com.taldavo.sdk.internal.livedata.ConferenceSession;
import com.taldavo.sdk.internal.livedata.ControlState;
import com.taldavo.sdk.internal.livedata.ErrorState;
import com.taldavo.sdk.internal.livedata.SessionInfoLiveData;
import com.taldavo.sdk.internal.livedata.SessionStateLiveData;
import com.taldavo.sdk.internal.livedata.TimerLiveData;
import com.taldavo.sdk.internal.livedata.VisitActions;
import com.taldavo.sdk.internal.visit.model.ConferenceStatus;
import com.taldavo.sdk.internal.visit.model.ErrorEvent;
import com.taldavo.sdk.internal.visit.result.ConferenceVisitResult;
import com.taldavo.sdk.internal.visit.state.ConsoleStateBase;
import com.taldavo.sdk.internal.visit.state.CallState;
import com.taldavo.sdk.internal.visit.state.CameraState;
import com.taldavo.sdk.internal.visit.state.MediaState;
import com.taldavo.sdk.internal.visit.state.SessionInfo;
import com.taldavo.sdk.internal.visit.state.SessionState;
import com.taldavo.sdk.internal.visit.state.SheetState;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceError;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceEvents;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.internal.visitconsole.visit.VisitContainer;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/**
 * VR is the visit repository whose entity type is V; getVisit and getVisitSession read from it, so
 * both need a subclass to have set visitRepository.
 */
public abstract class ConferenceViewModel<VR extends com.taldavo.sdk.internal.visitmodel.VisitViewModel<?, V>, V extends AbsIdEntity>
        extends AndroidViewModel implements ConferenceController.ConferenceListener, NetworkMonitor.NetworkListener, ConferenceEvents,
        VisitController.VisitListener {

    /**
     * Assigned by subclasses, normally in applyConfig; most visit methods and onCleared
     * dereference it.
     */
    protected VR visitRepository;

    protected ConferenceController conferenceController;
    protected NetworkMonitor networkMonitor;
    protected VisitController visitController;
    /**
     * Replaced by the metrics passed to each conference callback; reloadConference reads from it
     * whether the user has ever connected.
     */
    protected ConferencePlayerMetrics playerMetrics = new ConferencePlayerMetrics();

    /**
     * At most one timer runs at a time, because startTimer cancels the previous one before
     * replacing it.
     */
    private CountDownTimer countdownTimer;
    protected ConferenceControls conferenceControls = new ConferenceControls();
    protected ErrorState errorEvents = new ErrorState();
    protected BottomSheetState bottomSheetState = new BottomSheetState();
    protected VisitActions visitActions = new VisitActions();
    protected BundleLiveData savedState = new BundleLiveData();

    protected ConferenceSession conferenceSession = new ConferenceSession();
    protected SessionInfoLiveData visitStatus = new SessionInfoLiveData();
    protected ConferenceMedia conferenceMedia = new ConferenceMedia();
    protected ControlState cameraState = new ControlState();
    protected SessionStateLiveData switchCameraState = new SessionStateLiveData();
    protected ControlState microphoneState = new ControlState();
    /**
     * Starts true only when the config has a visit container with live streaming enabled.
     */
    protected boolean started = false;
    protected ControlState extensionState = new ControlState();
    protected ControlState inviteGuestsButton = new ControlState();
    protected ControlState speakerState = new ControlState();
    protected ControlState audioState = new ControlState();
    protected ControlState visitAlertState = new ControlState();
    protected final TimerLiveData timerState = new TimerLiveData();
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts true, so checks such as ChatViewModel's end-reason mapping treat the app as
     * backgrounded until setApplicationBackgrounded(false) is called.
     */
    protected ObservableBoolean applicationBackgrounded = new ObservableBoolean(true);
    /**
     * True while the network monitor reports a disconnection; sendRemoteLog drops messages while
     * it is set, and the conference session receives this same object when connecting.
     */
    private ObservableBoolean networkDown = new ObservableBoolean(false);
    protected ObservableBoolean alertShown = new ObservableBoolean(false);
    /**
     * Set while a user-requested reload is in progress and cleared when the conference starts;
     * ChatViewModel holds its poll timestamp while it is set.
     */
    protected ObservableBoolean reloading = new ObservableBoolean(false);
    protected ObservableBoolean requiredParticipantLeft = new ObservableBoolean(false);
    protected boolean finished = false;
    private boolean endRequested = false;
    /**
     * Together with permissionGranted, gates conferenceControls.setActive(true) in
     * checkConferenceActive.
     */
    protected boolean hasPolled = false;
    protected boolean permissionGranted = false;
    protected String providerName;

    /**
     * applyConfig and initVisitStates are called here, so overrides run before subclass field
     * initializers; the provider name falls back to a string resource when there is no visit
     * container.
     */
    public ConferenceViewModel(Application application, VideoConfig config) {
        super(application);
        if (config.getVisitContainer() != null && config.getVisitContainer().isTytoLiveStreamingEnabled()) {
            started = true;
        }

        applyConfig(config);
        initVisitStates(config);
        initNetwork(application.getApplicationContext());

        VisitContainer visitContainer = config.getVisitContainer();
        providerName = visitContainer != null ? visitContainer.getAssignedProviderName() : application.getApplicationContext().getString(R.string.awsdk_visit_provider_name);

        // startConference needs providerName, so it runs last; runCompletable then also leaves the
        // waiting state and hides the bottom sheet.
        runCompletable(this::startConference);
    }

    private void startConference() throws Exception {
        conferenceSession.startConnecting(getVisitProviderName(), networkDown, false);
    }

    private void leaveConference() throws Exception {
        conferenceSession.hide();
    }

    /**
     * Reconnects, telling the session whether the user has ever connected, then marks reloading,
     * shows the waiting room again and disables the speaker control until onConferenceStarted
     * re-enables it.
     */
    private void reloadConference() {
        conferenceSession.startConnecting(getVisitProviderName(), networkDown, playerMetrics.hasUserEverConnected());
        reloading.set(true);
        conferenceSession.setWaitingRoomGone(false);
        speakerState.setEnabled(false);
        visitActions.reload();
    }

    /**
     * Called from both onPermissionGranted and onRemoteLogResult, so whichever arrives second
     * activates the controls; it never deactivates them.
     */
    private void checkConferenceActive() {
        logInfo("check set conference active - has polled: " + hasPolled + ", permission granted: " + permissionGranted);
        if (hasPolled && permissionGranted) {
            // both data and permission are available
            conferenceControls.setActive(true);
        }
    }

    public LiveData<CameraState> getSpeakerState() {
        return speakerState;
    }

    public LiveData<CameraState> getAudioState() {
        return audioState;
    }


    public LiveData<SessionState> getSwitchCameraState() {
        return switchCameraState;
    }

    public LiveData<TimerState> getTimerState() {
        return timerState;
    }

    public LiveData<CameraState> getVisitAlertState() {
        return visitAlertState;
    }

    /**
     * @return true if end has been requested.
     */
    public boolean isEndRequested() {
        return endRequested;
    }

    /**
     * Returns the repository's entity as is, which may be null; ChatViewModel's provider getters
     * check for that.
     */
    public V getVisit() {
        return visitRepository.getEntity();
    }

    public LiveData<Bundle> getSavedState() {
        return savedState;
    }

    public VisitPollState getVisitSession() {
        return visitRepository.getPollState();
    }

    /**
     * True only when exactly one camera id is listed; a missing camera service, zero or several
     * cameras, or a CameraAccessException all give false. The id list is queried twice, once for
     * the log.
     */
    protected boolean hasSingleCamera() {
        boolean hasIt = false;

        // Find the number of cameras
        CameraManager cameraManager = (CameraManager) getApplication().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            try {
                logInfo("Number of cameras=" + cameraManager.getCameraIdList().length);
                hasIt = cameraManager.getCameraIdList().length == 1;
            } catch (CameraAccessException e) {
                logWarning("Unable to access camera list", e);
            }
        }

        return hasIt;
    }

    protected void resetState() {
        conferenceSession.hide();
        // reset state to waiting for visit to start
        conferenceMedia.setWaiting(true);
        // show drawer
        bottomSheetState.setShown(true);
    }


    protected abstract int getEndButtonTextRes();

    public boolean isFinished() {
        return finished;
    }

    protected abstract ConferenceVisitResult createVisitNavigator();

    /**
     * Ends at once through the navigator's fatal-event result, without the end-visit dialog;
     * onPermissionsDenied uses this path.
     */
    public void endVisitNow() {
        createVisitNavigator().setResultFatalEvent();
    }

    /**
     * A user-side conference timeout ends the visit as a network failure, whereas a provider-side
     * timeout is only logged.
     */
    @Override
    public void onUserConferenceTimeout() {
        createVisitNavigator().setResultNetworkFailure();
    }

    @Override
    public void onProviderConferenceTimeout() {
        logError("on provider conference timeout");
    }

    protected abstract String getLogTag();

    protected abstract ConsoleStateBase getConsoleState();

    public void onPermissionsDenied() {
        logInfo("permissions denied - ending");
        endVisitNow();
    }

    public void onPermissionGranted() {
        permissionGranted = true;
        // see if conference ready and we've polled
        checkConferenceActive();
    }

    protected void clearAlerts() {
        alertShown.set(false);
        reloading.set(false);
    }

    /**
     * Subclass overrides must call this; it resets the timer to hidden and the session to its
     * initial call state before any subscription starts.
     */
    @CallSuper
    protected void applyConfig(VideoConfig videoConfig) {
        timerState.setValue(new TimerState(false));
        conferenceSession.setValue(CallState.initial());
    }

    /**
     * Sets the starting state of every console control in one place, with the visit alert starting
     * hidden.
     */
    @CallSuper
    protected void initVisitStates(VideoConfig videoConfig) {
        ConferenceStatus conferenceStatus = new ConferenceStatus();
        conferenceControls.setValue(conferenceStatus);

        visitStatus.setVisible(true);
        visitStatus.update(getEndButtonTextRes());

        bottomSheetState.setState(BottomSheetBehavior.STATE_COLLAPSED);

        cameraState.setState(true, true);
        microphoneState.setState(true, true);
        switchCameraState.setState(true, false);
        extensionState.setState(true, false);
        speakerState.setState(true, false);
        audioState.setState(true, true);
        visitAlertState.setVisible(false);

        visitAlertState.setState(false, false);
    }

    /**
     * Registers for connectivity callbacks and starts the visit controller; onCleared undoes both
     * using the application context.
     */
    protected void initNetwork(Context context) {
        // start monitoring the network
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.register(context);

        visitController = new VisitController(this, false, false);

        // start monitoring the visit
        visitController.start();
    }

    /**
     * While networkDown is set, the message is not sent and only a local error is logged.
     */
    public void sendRemoteLog(String message) {
        if (!networkDown.get()) {
            visitRepository.sendMessage(message);
        } else {
            logError("network unavailable, could not send remote log \"" + message + "\"");
        }
    }

    protected String getVisitProviderName() {
        return providerName;
    }

    /**
     * The end button stays enabled only if the user cancelled; endRequested records the choice for
     * isEndRequested.
     */
    public void onEndVisitDialogResult(boolean user_ended) {
        logVerbose(user_ended ? "clicked 'end' from endvisit dialog - ending" : "clicked 'cancel' from endvisit dialog - not ending");
        visitStatus.setEnabled(!user_ended);
        endRequested = user_ended;
    }

    /**
     * networkDown is cleared before the remote log so that sendRemoteLog does not drop it, and the
     * log is sent only on a down-to-up transition.
     */
    @Override public void onConnected() {
        logInfo("handle network connected");
        boolean wasDown = networkDown.get();
        networkDown.set(false);
        if (wasDown) {
            sendRemoteLog("network reconnected during video conference");
        }
    }

    @Override public void onDisconnected() {
        logInfo("handle network disconnected");
        networkDown.set(true);
    }

    @Override public void onNetworkConnectionTimeout() {
        logError("on network connection time out - handling.");
        createVisitNavigator().setResultPermissionsNotGranted();
    }

    @Override
    public void onConferenceError(ConferenceError conferenceError) {
        logError(conferenceError.getErrorMessage());
        sendRemoteLog("video conference error: \"" + conferenceError.getErrorMessage() + "\"");
    }

    /**
     * Clears the disconnect alert and reload flags, re-enables the speaker control that
     * reloadConference disabled, and hides the switch-camera control on single-camera devices.
     */
    @CallSuper
    @Override
    public void onConferenceStarted(String conferenceId, ConferencePlayerMetrics metrics) {
        logVerbose("on conference started");
        clearAlerts();
        playerMetrics = metrics;

        speakerState.setEnabled(true);
        conferenceSession.setWaitingRoomGone(true);
        if (hasSingleCamera()) { // hide camera button
            switchCameraState.setVisible(false);
        }
        sendRemoteLog("video conference started");
    }

    @CallSuper
    @Override
    public void onJoinedConference(String conferenceId, ConferencePlayerMetrics metrics) {
        logVerbose("on joined conference");
        playerMetrics = metrics;
        sendRemoteLog("video conference joined");
    }

    /**
     * Leaves the conference and raises the alert flag only when the speaker control is enabled,
     * that is after onConferenceStarted and before any reload; otherwise only the metrics and
     * remote log change.
     */
    @CallSuper
    @Override
    public void onConferenceDisconnected(ConferencePlayerMetrics metrics) {
        logVerbose("on conference disconnected");
        playerMetrics = metrics;
        sendRemoteLog("video conference disconnected");
        if (speakerState.isEnabled()) {
            runCompletable(this::leaveConference);
            alertShown.set(true);
        }
    }

    @CallSuper
    @Override
    public void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics metrics) {
        logVerbose("on required participants left conference");
        playerMetrics = metrics;
        sendRemoteLog("video conference participants disconnected");
    }

    @CallSuper
    @Override
    public void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics metrics) {
        logVerbose("on conference required participants joined");
        playerMetrics = metrics;
        sendRemoteLog("video conference participants reconnected");
    }

    @Override
    public void onConferenceCameraSwitched(int cameraType, String currentlySelectedCameraId) {
        logVerbose("on conference camera switched: " + cameraType);
        switchCameraState.update(cameraType);
        conferenceControls.setCameraId(currentlySelectedCameraId);
    }

    @Override
    public void onConferenceAudioMuted(boolean muted) {
        logVerbose("on conference audio " + (muted ? "muted" : "unmuted"));
        audioState.setState(true, !muted);
        conferenceControls.setAudioMuted(muted);
    }

    @Override
    public void onConferenceMicrophoneMuted(boolean muted) {
        logVerbose("on conference microphone " + (muted ? "muted" : "unmuted"));
        microphoneState.setState(true, !muted);
        conferenceControls.setMicrophoneMuted(muted);
    }

    /**
     * switchCameraState gets !muted for both arguments, so muting the camera sets both to false
     * and unmuting sets both to true.
     */
    @Override
    public void onConferenceCameraMuted(boolean muted) {
        logVerbose("on conference camera " + (muted ? "muted" : "unmuted"));
        cameraState.setState(true, !muted);
        conferenceControls.setCameraMuted(muted);
        switchCameraState.updateState(!muted, !muted);
    }

    @CallSuper
    @Override
    public void onConferenceSpeakerChanged(String newSpeakerId, String newSpeakerName) {
        logVerbose("on conference speaker changed");
    }


    public LiveData<ErrorEvent> getErrorEvents() {
        return errorEvents;
    }

    public ConferencePlayerMetrics getPlayerMetrics() {
        return playerMetrics;
    }

    public LiveData<ConferenceStatus> getConferenceStatus() {
        return conferenceControls;
    }

    public ConferenceSession getConferenceSession() {
        return conferenceSession;
    }

    public LiveData<SessionInfo> getVisitStatus() {
        return visitStatus;
    }


    public LiveData<MediaState> getMediaState() {
        return conferenceMedia;
    }

    public LiveData<CameraState> getInviteGuestState() {
        return inviteGuestsButton;
    }

    public LiveData<CameraState> getExtensionState() {
        return extensionState;
    }

    public LiveData<CameraState> getCameraLiveState() {
        return cameraState;
    }

    public LiveData<CameraState> getMicrophoneState() {
        return microphoneState;
    }

    /**
     * Exposed to the conference player under this name; it is the flag that
     * onConferenceDisconnected sets and clearAlerts clears.
     */
    @Override
    public ObservableBoolean userConference() {
        return alertShown;
    }

    public LiveData<SheetState> getBottomSheetLiveState() {
        return bottomSheetState;
    }

    public LiveData<Integer> getVisitActions() {
        return visitActions;
    }

    /**
     * Exposes networkDown, so true here means the network is down.
     */
    @Override
    public ObservableBoolean networkConnection() {
        return networkDown;
    }

    public ObservableBoolean getReloading() {
        return reloading;
    }

    @Override
    public ObservableBoolean applicationBackgrounded() {
        return applicationBackgrounded;
    }

    @Override
    public ObservableBoolean providerConference() {
        return requiredParticipantLeft;
    }

    public ObservableBoolean getApplicationBackgrounded() {
        return applicationBackgrounded;
    }

    public void setApplicationBackgrounded(boolean backgrounded) {
        applicationBackgrounded.set(backgrounded);
    }

    // Visit Action Listeners
    public void onSpeakerTapped(View view) {
        logInfo("onSpeakerControlTapped");
        // Toggles first, then reads the new mute value back from conferenceControls, so the
        // controller receives the toggled state.
        conferenceControls.toggleAudio();
        visitController.setAudioMuted(conferenceControls.getValue().isMuteAudio());
    }

    /**
     * Both end paths disable the end button and session buttons before signalling the UI, so the
     * buttons stay inactive while the end flow is shown.
     */
    public void onCancelOrEndTapped(View view) {
        logInfo("onVisitCancelOrEndTapped");
        resetVisitStatus();
        visitActions.cancelOrEnd();
    }

    public void onEndVisitTapped(View view) {
        logInfo("onEndVisitTapped");
        resetVisitStatus();
        visitActions.endVisit();
    }
 
    public void onRefreshVideo(View view) {
        logInfo("onRefreshVideoTapped");
        reloadConference();
    }

    // CONTROL LISTENERS
    public void onSwitchCamera(View view) {
        logInfo("onSwitchCameraTapped");
        visitActions.switchCamera();
    }

    public void onLeaveTapped(View view) {
        // don't do anything special
    }

    public void onMicrophoneTapped(View view) {
        logInfo("onMicrophoneControlTapped");
        // The control is disabled for the toggle; onConferenceMicrophoneMuted later calls setState
        // with the reported mute value.
        microphoneState.setEnabled(false);
        conferenceControls.toggleMicrophone();
        visitController.setMicrophoneMuted(conferenceControls.getValue().isMuteMicrophone());
    }

    public void onInviteGuestTapped(View view) {
    }

    public void onCallMeBackTapped(View view) {
    }

    public void onHideTapped(View view) {
    }

    /**
     * Unlike the microphone toggle, the camera toggle is not pushed to visitController here; the
     * state comes back through onConferenceCameraMuted.
     */
    public void onCameraControlTapped(View view) {
        logInfo("onCameraControlTapped");
        cameraState.setEnabled(false);
        conferenceControls.toggleCamera();
    }

    public void onDrawerToggleTapped(View view) {
        logInfo("onDrawerToggleTapped, reverse the state of the bottom sheet");
        bottomSheetState.toggle();
    }

    public void onReloadTapped(View view) {
        logInfo("onReloadButtonTapped");
        reloadConference();
    }

    /**
     * Publishes the remaining milliseconds every TimerState.tickMs and hides the timer on finish;
     * e.g. 90000 ms counts down from about 90000 and then hides.
     */
    private CountDownTimer createTimer(long timeUntilCountdown) {
        return new CountDownTimer(timeUntilCountdown, TimerState.tickMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerState.setTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timerState.setVisible(false);
            }
        };
    }

    private void resetVisitStatus() {
        visitStatus.setEnabled(false);
        conferenceSession.setButtonsActive(false);
    }

    /**
     * The time is published immediately, before the first tick, and any running timer is cancelled
     * so that two timers never write timerState.
     */
    protected void startTimer(long timeUntilCountdown) {
        timerState.setTime(timeUntilCountdown);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = createTimer(timeUntilCountdown);
        countdownTimer.start();
    }

    @Override public void onApplicationBackgroundedTimeout() {
        logError("on background time out - handling.");
        createVisitNavigator().setResultTimedOut();
    }

    /**
     * Visit-controller callback that sets the control and conference status to the given value
     * rather than toggling, unlike onSpeakerTapped.
     */
    @Override public void setAudioMuted(boolean muted) {
        logInfo("on audio mute, is muted: " + muted);
        audioState.updateState(true, !muted);
        conferenceControls.setAudioMuted(muted);
    }

    public void onVisitResumed() {
        // override if needed
    }

    public void onVisitPaused() {
        // override if needed
    }

    @Override public void onBandwidthChanged(boolean limited) {
        logInfo("is limited bandwidth: " + limited);
    }

    @Override public void setMicrophoneMuted(boolean muted) {
        logInfo("on microphone mute, is muted: " + muted);
        microphoneState.updateState(true, !muted);
        conferenceControls.setMicrophoneMuted(muted);
    }

    public void setSheetState(int sheetState) {
        bottomSheetState.setState(sheetState);
    }

    public void setSavedState(Bundle savedState) {
        this.savedState.setValue(savedState);
    }

    /**
     * Code 0 marks a successful poll, may activate the controls and logs the subclass console
     * state. Code 9 reports a remote log send, which succeeded only with zero retries. Other codes
     * are ignored here.
     */
    protected void onRemoteLogResult(RemoteLogResult remoteLogResult) {
        switch (remoteLogResult.getCode()) {
            case 0:
                hasPolled = true;
                checkConferenceActive();
                logInfo(getConsoleState().describe().toString());
                break;
            case 9:
                if (remoteLogResult.getRetries() == 0) {
                    logInfo("remote log ok");
                } else {
                    logWarning("remote log error", remoteLogResult.getError());
                }
                break;
        }
    }

    /**
     * Completable.fromAction with no scheduler runs the action synchronously on the calling
     * thread; waiting and the bottom sheet are changed after it, whichever action ran.
     */
    protected void runCompletable(Action action) {
        Completable.fromAction(action).subscribe();
        conferenceMedia.setWaiting(false);
        bottomSheetState.setShown(false);
    }

    /**
     * Releases the repository, deactivates controls, cancels the timer, disposes subscriptions
     * (including subclass ones added to disposables), then unregisters the monitors.
     * conferenceController is set by subclasses such as ChatViewModel in initNetwork.
     */
    @Override public void onCleared() {
        super.onCleared();
        visitRepository.release();

        conferenceControls.setActive(false);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        disposables.dispose();
        networkMonitor.unregister(getApplication().getApplicationContext());
        visitController.stop(getApplication().getApplicationContext());
        conferenceController.cancelAll();
    }

    /**
     * Each helper tags the message with the VISIT category and the subclass's getLogTag().
     */
    protected void logError(String message) {
        Logger.warn("VISIT", getLogTag(), message);
    }

    protected void logDebug(String message) {
        Logger.verbose("VISIT", getLogTag(), message);
    }

    protected void logInfo(String message) {
        Logger.debug("VISIT", getLogTag(), message);
    }

    protected void logWarning(String message, Throwable t) {
        Logger.error("VISIT", getLogTag(), message, t);
    }

    protected void logVerbose(String message) {
        Logger.info("VISIT", getLogTag(), message);
    }
}
