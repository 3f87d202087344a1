/*
 * Runs one video conference on Android by pairing a WebRTC peer connection client, which carries
 * the media, with a room signaling client, which carries SDP, ICE and participant changes, and it
 * reports progress through ConferenceEvents. Callbacks from both clients arrive on their own
 * threads, and most are re-posted to the Android main thread through RxJava before they touch
 * state. Every subscription goes into one CompositeDisposable, which disconnectRoom clears. The
 * usual path is: the constructor builds the peer connection factory, init creates the signaling
 * client and joins the room, and once the room is joined and the required participants are
 * present, startConference opens a camera, starts the call and creates an offer. Disconnects,
 * closes and delayed errors all lead to reconnect or restartConference, which rebuild the client
 * and rejoin while running is true; end and release stop that loop.
 */
package com.taldavo.sdk.internal.webrtc.conference;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.PexipRtcClient;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.CameraType;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceError;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceEvents;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayer;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceRoomData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A wrapper class for managing the WebRTCClient and its event listeners in conference.
 */
public class WebRtcConferencePlayer implements ConferencePlayer, WebRtcEventListener, PeerConnectionClient.Events {
    private static final String TAG = "com.taldavo.sdk.internal.d.b.c";

    /**
     * Local camera frames pass through this proxy so that muteCamera and release can detach the
     * renderer by setting its target to null, without stopping the capturer first; frames that
     * arrive while detached are dropped.
     */
    private final ProxyVideoSink localVideoSinkProxy = new ProxyVideoSink();
    /**
     * Each initPeerConnection call appends one more proxy aimed at remoteRenderer, and the list is
     * only ever added to, so after rebuilds it holds one proxy per call; startCall receives the
     * whole list.
     */
    private final List<VideoSink> remoteSinks = new ArrayList<>();
    /**
     * Shared with every ConferenceEvents callback; its userConnected and conferenceActive flags
     * decide whether disconnects and errors are reported.
     */
    private ConferencePlayerMetrics metrics = new ConferencePlayerMetrics();

    private Context context;
    private EglBase eglBase;
    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;
    @Nullable
    private PeerConnectionClient peerConnectionClient;
    @Nullable
    private AppRtcClient appRtcClient;
    /**
     * Set when an error is reported or a delayed error is pending; while it is true,
     * reportConferenceError stays silent. onDtlsConnected and retryOrReportError clear it.
     */
    private boolean errored;
    @Nullable
    private AppRtcClient.AppRtcRoomParameters roomParameters;
    private AppRtcClient.RoomConnectionParameters roomConnectionParameters;
    private ConferenceEvents conferenceEvents;
    /**
     * Becomes true once startConferenceInternal passes its guards and is reset by
     * initPeerConnection; pause and resume act only while it is true, and
     * checkRequiredParticipantsJoined uses it to choose between starting and resuming.
     */
    private boolean peerConnectionCreated;
    private boolean paused;
    private boolean cameraMuted;
    /**
     * Set each time a room connection begins; the delays logged for SDP, ICE and DTLS events are
     * measured from it.
     */
    private long connectStartTimeMillis;
    private String currentCameraDeviceName;
    /**
     * Starts true and is cleared only by end; restartConference and retryOrReportError retry only
     * while it is true.
     */
    private boolean running = true;
    @Nullable
    private LogListener remoteLogger;
    /**
     * Filled by createCameraCapturer and never cleared, so names gathered from earlier
     * enumerations stay in them; handleCameraOpening reads them to map a device name to a
     * CameraType.
     */
    private Set<String> frontCameraNames = new HashSet<>();
    private Set<String> backCameraNames = new HashSet<>();
    private Set<String> otherCameraNames = new HashSet<>();
    /**
     * While this is null or empty, checkRequiredParticipantsJoined returns early, so nothing
     * starts, pauses or resumes the call from participant changes.
     */
    private Set<String> requiredParticipantIds;
    /**
     * Cleared in disconnectRoom, which disposes every pending main-thread post and delayed-error
     * timer at once; the container stays usable for later adds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until init; every time a local description is ready, it is passed to setMaxBitrate.
     */
    private Integer maxMobileVideoBandwidthKbps = null;
    /**
     * Still zero when the constructor's initPeerConnection runs, so init applies the real value to
     * that existing client again.
     */
    private int iceWebTimeoutSeconds;
    /**
     * When true, pause also silences local and remote audio, and resume restores them from
     * microphoneMuted and audioMuted.
     */
    private boolean muteBackgroundAudioEnabled;
    /**
     * Both mute flags are remembered so that resume restores the user's choice instead of
     * unmuting.
     */
    private boolean audioMuted;
    private boolean microphoneMuted;

    /**
     * Builds the peer connection factory at once, so a peer connection client exists before init
     * runs; init calls setIceTimeout on it directly.
     */
    public WebRtcConferencePlayer(final Context context, final EglBase eglBase, final SurfaceViewRenderer localRenderer,
                                  final SurfaceViewRenderer remoteRenderer, final ConferenceEvents conferenceEvents) {
        this.context = context;
        this.conferenceEvents = conferenceEvents;
        this.eglBase = eglBase;
        this.localRenderer = localRenderer;
        this.remoteRenderer = remoteRenderer;
        this.roomParameters = null;
        muteBackgroundAudioEnabled = context.getResources().getBoolean(R.bool.awsdk_enable_visit_mute_background_audio);
        initPeerConnection();
    }

    /**
     * Stores the room parameters whose non-null value startConference and restartConference test,
     * marks the user as connected, reports the join with the conference id, then checks
     * participants, which may start the call.
     */
    @MainThread
    private void onRoomConnectedInternal(@NonNull final AppRtcClient.AppRtcRoomParameters roomParameters) {
        Logger.debug("VIDEO", TAG, "onConnectedToRoomInternal");
        this.roomParameters = roomParameters;
        metrics.setUserConnected(true);
        conferenceEvents.onJoinedConference(this.roomParameters.conferenceId, metrics);
        checkRequiredParticipantsJoined();
    }

    /**
     * Clearing the room parameters makes the later restartConference take the reconnectToRoom
     * branch and rejoin the room. A disconnect, with its reason, is reported only if the
     * conference had been active.
     */
    private void onRemoteHangUp(final String reason) throws Exception {
        Logger.debug("VIDEO", TAG, "Remote end hung up; dropping PeerConnection");
        roomParameters = null;
        metrics.setUserConnected(false);
        if (metrics.isConferenceActive()) {
            metrics.setFailureReason(reason);
            metrics.setConferenceActive(false);
            conferenceEvents.onConferenceDisconnected(metrics);
        }
        reconnect();
    }

    /**
     * Reports at most once until errored is cleared, and only before the user has joined or while
     * the conference is active. Example: userConnected=true with conferenceActive=false gives
     * !true || false, which is false, so an error while waiting for participants stays silent.
     */
    private void reportConferenceError(final String errorMessage) throws Exception {
        if (!errored && (!metrics.isUserConnected() || metrics.isConferenceActive())) {
            Logger.error("VIDEO", TAG, errorMessage);
            errored = true;
            conferenceEvents.onConferenceError(new ConferenceError(errorMessage));
        }
    }

    /**
     * Reached through onDtlsConnected, which has just cleared errored. Starts stats polling with a
     * period of 1000 and marks the conference active; the id can be null if the room parameters
     * were cleared in the meantime.
     */
    @MainThread
    private void onCallConnected() {
        Logger.debug("VIDEO", TAG, "Call connected");
        long delta = System.currentTimeMillis() - connectStartTimeMillis;
        Logger.info("VIDEO", TAG, "Call connected: delay=" + delta + "ms");
        // A connect that arrives after the client was dropped, or while an error is pending, is
        // reported as an error instead of being treated as a started conference.
        if (peerConnectionClient == null || errored) {
            Logger.warn("VIDEO", TAG, "Call is connected in closed or error state");
            reportError("Call is connected in closed or error state");
            return;
        }
        peerConnectionClient.setStatsPolling(true, 1000);
        String id = null;
        if (roomParameters != null) {
            id = roomParameters.conferenceId;
        }
        metrics.setConferenceActive(true);
        conferenceEvents.onConferenceStarted(id, metrics);
    }

    /**
     * Hops to the main thread so that errored and metrics are read and written on one thread; any
     * callback thread may call this.
     */
    private void reportError(final String error) {
        Logger.debug("VIDEO", TAG, "report error:" + error);
        disposables.add(Single.just(error).observeOn(AndroidSchedulers.mainThread()).subscribe(this::reportConferenceError));
    }

    /**
     * Posted by init. The timer starts just before connecting, and the result comes back through
     * onConnectedToRoom.
     */
    private void connectToRoom() {
        Logger.debug("VIDEO", TAG, "Connect to Room");
        if (appRtcClient == null) {
            String errorMessage = "AppRTC client is not allocated for a call.";
            Logger.error("VIDEO", TAG, errorMessage);
            reportError(errorMessage);
            return;
        }
        connectStartTimeMillis = System.currentTimeMillis();
        // Create connection to room using callbacks.
        appRtcClient.connectToRoom(roomConnectionParameters);
    }

    /**
     * Returns null after reporting an error when camera permission is denied or no capturer can be
     * opened. It picks the Camera2 enumerator when the device supports it, otherwise Camera1 with
     * texture capture.
     */
    @Nullable
    private VideoCapturer createVideoCapturer() {
        Logger.debug("VIDEO", TAG, "Create Video Capturer");
        VideoCapturer videoCapturer;
        // Any result other than PERMISSION_DENIED counts as granted.
        final boolean hasCameraPermission =
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED;
        if (!hasCameraPermission) {
            String errorMessage = "Permission denied to camera";
            reportError(errorMessage);
            return null;
        }

        if (isCamera2Supported()) {
            Logger.debug("VIDEO", TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        } else {
            Logger.debug("VIDEO", TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(true));
        }
        if (videoCapturer == null) {
            String errorMessage = "Failed to open camera";
            reportError(errorMessage);
            return null;
        }
        return videoCapturer;
    }

    /**
     * Connection state is touched only when a signaling client exists, but the disposables are
     * cleared regardless, which cancels even posts queued before this call.
     */
    private void disconnectRoom() {
        Logger.debug("VIDEO", TAG, "disconnect");
        if (appRtcClient != null) {
            metrics.setUserConnected(false);
            appRtcClient.disconnectFromRoom();
            roomParameters = null;
        }
        disposables.clear();
    }

    /**
     * Creates a fresh client and factory and resets the started and paused flags; it is called
     * from the constructor and from the restart paths after onPeerConnectionClosedInternal has
     * dropped the old client. It uses whatever iceWebTimeoutSeconds holds at that moment.
     */
    private void initPeerConnection() {
        Logger.debug("VIDEO", TAG, "Init peer connection client.");
        this.peerConnectionCreated = false;
        this.paused = false;
        final ProxyVideoSink remoteSinkProxy = new ProxyVideoSink();
        this.remoteSinks.add(remoteSinkProxy);
        this.peerConnectionClient = new PeerConnectionClient(context, eglBase, this);
        this.peerConnectionClient.setIceTimeout(iceWebTimeoutSeconds);
        PeerConnectionFactory.Options options =
                new PeerConnectionFactory.Options();
        this.peerConnectionClient.createPeerConnectionFactory(options);
        this.localVideoSinkProxy.setTarget(this.localRenderer);
        remoteSinkProxy.setTarget(this.remoteRenderer);
    }

    /**
     * Wrapped as throwing methods so they fit RxJava Action and Consumer, which are subscribed on
     * the main thread.
     */
    private void notifyAllRequiredParticipantsJoined() throws Exception {
        conferenceEvents.onConferenceAllRequiredParticipantsJoined(metrics);
    }

    private void notifyRequiredParticipantLeft() throws Exception {
        conferenceEvents.onConferenceRequiredParticipantLeft(metrics);
    }

    /**
     * Same handling as a remote hang-up, with the fixed reason "DTLS disconnected": the room is
     * rejoined after reconnect.
     */
    private void onDtlsDisconnected() throws Exception {
        Logger.debug("VIDEO", TAG, "DTLS disconnected");
        roomParameters = null;
        metrics.setUserConnected(false);
        if (metrics.isConferenceActive()) {
            metrics.setFailureReason("DTLS disconnected");
            metrics.setConferenceActive(false);
            conferenceEvents.onConferenceDisconnected(metrics);
        }
        reconnect();
    }

    /**
     * Tells the room that gathering is done. If this side is not the initiator
     * (roomParameters.initiator is false), it also creates an offer, whose SDP goes out through
     * onLocalDescriptionReady.
     */
    private void onIceGatheringCompleteInternal() throws Exception {
        Logger.debug("VIDEO", TAG, "ICE Gathering complete");
        if (this.appRtcClient != null) {
            appRtcClient.sendIceGatheringComplete();
            if (peerConnectionClient != null && roomParameters != null && !roomParameters.initiator) {
                Logger.debug("VIDEO", TAG, "Creating OFFER...");
                // Create offer. Offer SDP will be sent to answering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.createOfferAsync();
            }
        }
    }

    /**
     * Final step after a close started by reconnect or end. Dropping the client reference makes
     * restartConference or reconnectToRoom build a new one through initPeerConnection. After end,
     * running is false, so restartConference does nothing here.
     */
    private void onPeerConnectionClosedInternal() throws Exception {
        if (metrics.isConferenceActive()) {
            metrics.setFailureReason("Peer connection closed");
            metrics.setConferenceActive(false);
            conferenceEvents.onConferenceDisconnected(metrics);
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.setStatsPolling(false, 1000);
            this.peerConnectionClient = null;
        }
        restartConference();
    }

    /**
     * With a client present, the restart is deferred: close leads to onClosed, then
     * onPeerConnectionClosedInternal, then restartConference. With no client, the restart runs at
     * once.
     */
    private void reconnect() {
        Logger.debug("VIDEO", TAG, "reconnect");
        if(this.peerConnectionClient != null) {
            this.peerConnectionClient.close(false);
        } else {
            restartConference();
        }
    }

    /**
     * Rejoin path used when the room parameters were cleared; the new onConnectedToRoom then goes
     * through the participant check before any call starts. If there is no signaling client, only
     * the peer connection is rebuilt.
     */
    private void reconnectToRoom() {
        Logger.debug("VIDEO", TAG, "Reconnect to Room");
        if (peerConnectionClient == null) { initPeerConnection(); }
        if (appRtcClient != null) {
            connectStartTimeMillis = System.currentTimeMillis();
            // Create connection to room using callbacks.
            appRtcClient.connectToRoom(roomConnectionParameters);
        }
    }

    /**
     * Counts one automatic refresh per call while running and resets only the cameraMuted flag. If
     * the room is still joined, the call restarts directly on the main thread; otherwise the room
     * is rejoined first.
     */
    private void restartConference() {
        if (running) {
            Logger.debug("VIDEO", TAG, "Restart conference");
            metrics.incrementAutoRefreshCount();
            cameraMuted = false;
            if (roomParameters == null) {
                reconnectToRoom();
            } else {
                if (peerConnectionClient == null) { initPeerConnection(); }
                disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::startConferenceInternal));
            }
        }
    }


    /**
     * Does nothing until the room parameters are known; onRoomConnectedInternal followed by
     * checkRequiredParticipantsJoined is what calls it.
     */
    private void startConference() {
        Logger.debug("VIDEO", TAG, "Start conference");
        if(roomParameters != null) {
            disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::startConferenceInternal));
        }
    }

    /**
     * Guard failures go through onChannelError, then reportError. peerConnectionCreated is set
     * before the capturer is created, so it stays true even if the camera cannot be opened.
     */
    private void startConferenceInternal() {
        Logger.debug("VIDEO", TAG, "start conference internal");
        if (roomParameters == null) {
            Logger.error("VIDEO", TAG, "Cannot handle onStartedConferenceInternal without appRTCClientParameters.");
            onChannelError("No appRTC client parameters");
            return;
        }
        if (peerConnectionClient == null) {
            Logger.error("VIDEO", TAG, "Cannot handle onStartedConferenceInternal without a peer connection client.");
            onChannelError("No peer connection client");
            return;
        }
        this.peerConnectionCreated = true;
        long delta = System.currentTimeMillis() - connectStartTimeMillis;
        Logger.debug("VIDEO", TAG, "Creating peer connection, delay=" + delta + "ms");
        VideoCapturer videoCapturer = createVideoCapturer();
        if (videoCapturer == null) {
            Logger.error("VIDEO", TAG, "Cannot create video capture.");
            onChannelError("No video capture");
            return;
        }
        // Local frames go to the proxy, and remote frames go to every proxy in remoteSinks.
        peerConnectionClient.startCall(localVideoSinkProxy, remoteSinks, videoCapturer, roomParameters);

        Logger.debug("VIDEO", TAG, "Creating OFFER...");
        // The offer is created here regardless of initiator; onIceGatheringCompleteInternal may
        // create another one when this side is not the initiator.
        peerConnectionClient.createOfferAsync();
    }

    /**
     * Signaling channel closed; handled on the main thread as a remote hang-up with the given
     * message.
     */
    @Override
    public void onChannelClosed(String errorMessage) {
        Logger.debug("VIDEO", TAG, "onChannelClose");
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onRemoteHangUp(errorMessage)));
    }

    /**
     * Peer transport lost; handled on the main thread by onDtlsDisconnected, which reconnects.
     */
    @Override
    public void onPeerDisconnected() {
        Logger.debug("VIDEO", TAG, "onDisconnected");
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDtlsDisconnected));
    }

    /**
     * Logged remotely, then forwarded on the main thread.
     */
    @Override
    public void onIceGatheringComplete() {
        Logger.debug("VIDEO", TAG, "onIceGatheringComplete");
        logEvent("WebRTCClientEvent - ICE Gathering - Received complete event");
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onIceGatheringCompleteInternal));
    }

    /**
     * Acts only once after the call has started; stops camera capture and disables sent video. The
     * mute flags are left untouched so that resume can restore them.
     */
    @Override
    public void pause() {
        Logger.debug("VIDEO", TAG, "pause");
        if(this.peerConnectionClient != null && this.peerConnectionCreated && !this.paused) {
            // Stop video
            Logger.debug("VIDEO", TAG, "Stop video");
            this.paused = true;
            peerConnectionClient.stopVideoSourceAsync();
            peerConnectionClient.setVideoEnabledAsync(false);
            if (muteBackgroundAudioEnabled) {
                peerConnectionClient.setAudioEnabledAsync(false);
                peerConnectionClient.setRemoteAudioEnabledAsync(false);
            }
        }
    }

    /**
     * running is cleared first, so the onClosed chain triggered by close ends without a restart.
     * conferenceActive is cleared first as well, so that chain reports no disconnect.
     */
    @Override
    public void end() {
        Logger.debug("VIDEO", TAG, "close");
        this.running = false;
        metrics.setConferenceActive(false);
        disconnectRoom();
        if(this.peerConnectionClient != null) {
            this.peerConnectionClient.close(false);
        }
    }

    /**
     * Only logged; recovery comes from onPeerDisconnected or onFailure.
     */
    @Override
    public void onIceDisconnected() {
        Logger.debug("VIDEO", TAG, "onIceDisconnected");
        logEvent("WebRTCClientEvent - ICE Connection - Received disconnected event");
    }

    @Override
    public void onStatsReport(RTCStatsReport statsReport) {
        // Nothing to do
    }

    /**
     * Must run before anything connects. It creates the signaling client, copies the remote logger
     * into it (a logger set later reaches logEvent only), updates the ICE timeout on the client
     * built in the constructor, and stores the connection parameters that reconnectToRoom reuses.
     */
    @Override
    public void init(VideoConfig videoConfig) {
        Logger.debug("VIDEO", TAG, "JoinConferenceRoom");
        Logger.info("VIDEO", TAG, "Using PexipRTCClient.");
        appRtcClient = new PexipRtcClient(videoConfig, this);
        appRtcClient.setRemoteLogger(this.remoteLogger);

        ConferenceRoomData data = videoConfig.getConferenceRoomData();
        String roomUrl = data.getUrl();
        String roomId = data.getRoomId();
        String roomPassword = data.getPassword();
        String displayName = data.getDisplayName();
        metrics.setVideoPlatform(data.getModalityType());
        maxMobileVideoBandwidthKbps = data.getMaxMobileVideoBandwidthKbps();
        iceWebTimeoutSeconds = data.getIceWebTimeoutSeconds();
        this.peerConnectionClient.setIceTimeout(iceWebTimeoutSeconds);
        roomConnectionParameters =
                new AppRtcClient.RoomConnectionParameters(roomUrl, roomId, roomPassword, displayName);

        // The connection itself is posted to the main thread.
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::connectToRoom));
    }

    /**
     * Controls remote audio playback. The flag is stored even without a client, but the event
     * fires only when a client exists.
     */
    @MainThread
    @Override
    public void muteAudio(boolean mute) {
        Logger.debug("VIDEO", TAG, "mute audio muted=" + mute);
        audioMuted = mute;
        if (this.peerConnectionClient != null) {
            this.peerConnectionClient.setRemoteAudioEnabledAsync(!mute);
            conferenceEvents.onConferenceAudioMuted(mute);
        }
    }

    /**
     * The source changes only when the mute state changes, but the event fires on every call that
     * has a client. Muting stops capture, hides the view, detaches the proxy so late frames are
     * dropped, and clears the last image; unmuting does the same steps in reverse order.
     */
    @MainThread
    @Override
    public void muteCamera(boolean mute) {
        Logger.debug("VIDEO", TAG, "mute camera muted=" + mute);
        if (this.peerConnectionClient == null) {
            return;
        }
        if (mute && !cameraMuted) {
            this.peerConnectionClient.stopVideoSourceAsync();
            localRenderer.setVisibility(SurfaceViewRenderer.INVISIBLE);
            localVideoSinkProxy.setTarget(null);
            localRenderer.clearImage();
            cameraMuted = true;
            announceCameraState(false);
        } else if (!mute && cameraMuted) {
            localRenderer.clearImage();
            localVideoSinkProxy.setTarget(localRenderer);
            localRenderer.setVisibility(SurfaceViewRenderer.VISIBLE);
            this.peerConnectionClient.restartVideoSourceAsync();
            cameraMuted = false;
            announceCameraState(true);
        }
        conferenceEvents.onConferenceCameraMuted(mute);
    }

    /**
     * Controls sent audio; the flag is kept for resume even when no client exists.
     */
    @MainThread
    @Override
    public void muteMicrophone(boolean mute) {
        Logger.debug("VIDEO", TAG, "mute microphone muted=" + mute);
        microphoneMuted = mute;
        if (this.peerConnectionClient != null) {
            this.peerConnectionClient.setAudioEnabledAsync(!mute);
            conferenceEvents.onConferenceMicrophoneMuted(mute);
        }
    }

    /**
     * Candidates are sent through the signaling client on the main thread, in callback order.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        Logger.debug("VIDEO", TAG, "onIceCandidate");
        disposables.add(Single.just(candidate).observeOn(AndroidSchedulers.mainThread()).subscribe(this::sendIceCandidate));
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        Logger.debug("VIDEO", TAG, "onIceCandidatesRemoved");
        // Removals take the same main-thread route as new candidates.
        disposables.add(Single.just(candidates).observeOn(AndroidSchedulers.mainThread()).subscribe(this::sendRemovedIceCandidates));
    }

    /**
     * The delay is taken on the callback thread, before the hop, so it excludes time spent waiting
     * in the main-thread queue.
     */
    @Override
    public void onPeerConnected() {
        Logger.debug("VIDEO", TAG, "onConnected");
        final long delta = System.currentTimeMillis() - connectStartTimeMillis;
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onDtlsConnected(delta)));
    }

    /**
     * Goes through reportError, so it is subject to the same once-only and connection-state rules.
     */
    @Override
    public void onChannelError(String description) {
        reportError(description);
    }

    /**
     * Handled on the main thread by onPeerConnectionClosedInternal, which may restart the
     * conference.
     */
    @Override
    public void onClosed() {
        Logger.debug("VIDEO", TAG, "Peer connection closed.");
        logEvent("WebRTCClientEvent - Peer Connection - Received closed event");
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPeerConnectionClosedInternal));
    }

    /**
     * Final teardown: end first stops the retry loop, then the renderers, the event sink and the
     * signaling client are dropped, the client is disposed, and the shared PeerConnectionClient
     * state is released.
     */
    @Override
    public void release() {
        Logger.debug("VIDEO", TAG, "release");
        end();
        if (this.localRenderer != null) {
            this.localRenderer.release();
            this.localRenderer = null;
        }
        if (this.remoteRenderer != null) {
            this.remoteRenderer.release();
            this.remoteRenderer = null;
        }
        if (this.localVideoSinkProxy != null) {
            this.localVideoSinkProxy.setTarget(null);
        }
        this.conferenceEvents = null;
        this.appRtcClient = null;
        if(this.peerConnectionClient != null) {
            this.peerConnectionClient.dispose();
            this.peerConnectionClient = null;
        }
        PeerConnectionClient.release();
    }

    /**
     * The SDP is sent on the main thread, but the bitrate cap is applied right away on the
     * callback thread, through a local copy of the field so that the null check and the call see
     * the same client.
     */
    @Override
    public void onLocalDescriptionReady(final SessionDescription sdp) {
        Logger.debug("VIDEO", TAG, "onLocalDescription");
        final long delta = System.currentTimeMillis() - connectStartTimeMillis;
        disposables.add(Single.just(sdp).observeOn(AndroidSchedulers.mainThread()).subscribe(x -> sendDescription(delta, x)));
        final PeerConnectionClient client = peerConnectionClient;
        if (client != null) {
            client.setMaxBitrate(maxMobileVideoBandwidthKbps);
        }
    }

    /**
     * Only logs the delay since the connect started; the conference becomes active on
     * onPeerConnected.
     */
    @Override
    public void onIceConnected() {
        final long delta = System.currentTimeMillis() - connectStartTimeMillis;
        Logger.debug("VIDEO", TAG, "onIceConnected. delay=" + delta + "ms");
        logEvent("WebRTCClientEvent - ICE Connection - Received connected event");
    }

    /**
     * Handled on the main thread by onRoomConnectedInternal.
     */
    @Override
    public void onConnectedToRoom(final AppRtcClient.AppRtcRoomParameters params) {
        Logger.debug("VIDEO", TAG, "onConnectedToRoom");
        disposables.add(Single.just(params).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRoomConnectedInternal));
    }

    /**
     * Manual refresh. The room is left, so the room parameters are null and the disposables are
     * cleared, before reconnect; the close then leads to restartConference, which rejoins the room
     * through reconnectToRoom.
     */
    @Override
    public void reload() {
        Logger.debug("VIDEO", TAG, "reload");
        metrics.incrementManualRefreshCount();
        this.pause();
        this.disconnectRoom();
        this.reconnect();
    }

    /**
     * Acts only if pause took effect. Audio is restored from the remembered mute flags, and the
     * camera restarts only if the user had not muted it.
     */
    @Override
    public void resume() {
        Logger.debug("VIDEO", TAG, "resume");
        if (this.peerConnectionClient != null && this.peerConnectionCreated && this.paused) {
            // Start video
            Logger.debug("VIDEO", TAG, "Start video");
            this.paused = false;
            peerConnectionClient.setVideoEnabledAsync(true);
            if (muteBackgroundAudioEnabled) {
                peerConnectionClient.setAudioEnabledAsync(!microphoneMuted);
                peerConnectionClient.setRemoteAudioEnabledAsync(!audioMuted);
            }
            if (!cameraMuted) {
                this.peerConnectionClient.restartVideoSourceAsync();
            }
        }
    }

    /**
     * Preferred device for the next capturer; createCameraCapturer uses it only if the enumerator
     * still lists it.
     */
    @MainThread
    @Override
    public void setCurrentCameraDeviceName(String currentCameraDeviceName) {
        this.currentCameraDeviceName = currentCameraDeviceName;
    }

    @Override
    public void setRemoteLogger(@Nullable LogListener remoteLogger) {
        this.remoteLogger = remoteLogger;
    }

    /**
     * The new camera's position is reported later through onCameraOpening and handleCameraOpening.
     */
    @MainThread
    @Override
    public void switchCamera() {
        Logger.debug("VIDEO", TAG, "switch camera");
        if (this.peerConnectionClient != null) {
            this.peerConnectionClient.switchCameraAsync();
        }
    }

    /**
     * An equal set changes nothing. Passing null clears the set without a re-check, so the call
     * keeps its current paused or running state.
     */
    @Override
    public void updateRequiredParticipantIds(final Set<String> requiredParticipantIds) {
        Logger.debug("VIDEO", TAG, "updateRequiredParticipantIds");
        if (requiredParticipantIds != null) {
            if (!requiredParticipantIds.equals(this.requiredParticipantIds)) {
                Logger.debug("VIDEO", TAG, "requiredParticipantIds updated");
                this.requiredParticipantIds = requiredParticipantIds;
                checkRequiredParticipantsJoined();
            }
        } else {
            this.requiredParticipantIds = null;
        }
    }

    /**
     * Spoken through the local renderer view for accessibility services.
     */
    private void announceCameraState(boolean cameraState) {
        String announcement;
        if (cameraState) {
            announcement = context.getString(R.string.awsdk_visit_camera_activated_wcag);
        } else {
            announcement = context.getString(R.string.awsdk_visit_camera_deactivated_wcag);
        }
        localRenderer.announceForAccessibility(announcement);
    }

    /**
     * Runs on the camera callback thread. Example: a name in backCameraNames maps to
     * REAR_FACING_CAMERA, and a name in none of the sets maps to UNKNOWN; the result is posted to
     * the main thread.
     */
    private void handleCameraOpening(String cameraDeviceName) {
        int cameraPosition;
        if (frontCameraNames.contains(cameraDeviceName)) {
            cameraPosition = CameraType.FRONT_FACING_CAMERA;
        } else if (backCameraNames.contains(cameraDeviceName)) {
            cameraPosition = CameraType.REAR_FACING_CAMERA;
        } else if (otherCameraNames.contains(cameraDeviceName)) {
            cameraPosition = CameraType.OTHER_CAMERA;
        } else {
            cameraPosition = CameraType.UNKNOWN;
        }
        disposables.add(Single.just(cameraPosition).observeOn(AndroidSchedulers.mainThread()).subscribe(x -> notifyCameraSwitched(cameraDeviceName, x)));
    }

    /**
     * Remote logging is optional, and messages are dropped while no listener is set.
     */
    private void logEvent(String message) {
        if (remoteLogger != null) {
            remoteLogger.log(message);
        }
    }

    /**
     * ICE failure is not reported right away; reportErrorDelayed gives the connection five seconds
     * to recover.
     */
    @Override
    public void onFailure() {
        Logger.debug("VIDEO", TAG, "onIceConnectionError");
        logEvent("WebRTCClientEvent - ICE Connection - Received failed event");
        this.reportErrorDelayed("ICE connection failed");
    }

    /**
     * Sorts every device into front, back or other, then picks the stored current name if listed,
     * else front, back, other. The sets are HashSets, so when there are several cameras of one
     * kind, "first" follows hash order, not enumerator order.
     */
    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // Sort the cameras by facing
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                frontCameraNames.add(deviceName);
            } else if (enumerator.isBackFacing(deviceName)) {
                backCameraNames.add(deviceName);
            } else {
                otherCameraNames.add(deviceName);
            }
        }

        String deviceName = null;
        if (currentCameraDeviceName != null && Arrays.asList(deviceNames).contains(currentCameraDeviceName)) {
            // Use current camera device name
            deviceName = currentCameraDeviceName;
            Logger.debug("VIDEO", TAG, "Creating current camera device name for capturer.");
        } else if (!frontCameraNames.isEmpty()) {
            // Use Front facing camera device name
            deviceName = frontCameraNames.iterator().next();
            Logger.debug("VIDEO", TAG, "Creating front facing camera device name for capturer.");
        } else if (!backCameraNames.isEmpty()) {
            // Use Back facing camera device name
            deviceName = backCameraNames.iterator().next();
            Logger.debug("VIDEO", TAG, "Creating back facing camera device name for capturer.");
        } else if (!otherCameraNames.isEmpty()) {
            // Use other camera device name
            deviceName = otherCameraNames.iterator().next();
            Logger.debug("VIDEO", TAG, "Creating other camera device name for capturer.");
        } else {
            Logger.debug("VIDEO", TAG, "No camera found.");
        }

        if (deviceName != null) {
            // Only onCameraOpening affects state; the other callbacks only log.
            VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraError(String s) {
                    Logger.error("VIDEO", TAG, "Camera error=" + s);
                }

                @Override
                public void onCameraDisconnected() {
                    Logger.debug("VIDEO", TAG, "Camera disconnected");
                }

                @Override
                public void onCameraFreezed(String s) {
                    Logger.debug("VIDEO", TAG, "Camera freezed=" + s);
                }

                @Override
                public void onCameraOpening(String cameraDeviceName) {
                    Logger.debug("VIDEO", TAG, "Camera opening=" + cameraDeviceName);
                    handleCameraOpening(cameraDeviceName);
                }

                @Override
                public void onFirstFrameAvailable() {
                    Logger.debug("VIDEO", TAG, "Camera first frame available");
                }

                @Override
                public void onCameraClosed() {
                    Logger.debug("VIDEO", TAG, "Camera closed");
                }
            });
            if (videoCapturer != null) {
                return videoCapturer;
            }
        }
        return null;
    }

    /**
     * SDP that arrives after the client has been dropped is logged and ignored.
     */
    private void setRemoteDescription(final long delay, final SessionDescription sdp) throws Exception {
        if (peerConnectionClient == null) {
            Logger.error("VIDEO", TAG, "Received remote SDP for non-initialized peer connection.");
            return;
        }
        final String type = sdp.type;
        Logger.debug("VIDEO", TAG, "Received remote " + type + ", delay=" + delay + "ms");
        peerConnectionClient.setRemoteDescriptionAsync(sdp);
    }

    /**
     * errored is set at once, which also silences reportConferenceError meanwhile. Five seconds
     * later, on the main thread, the retry runs. Example: if DTLS connects at second 3,
     * onDtlsConnected clears errored and the retry at second 5 does nothing. disconnectRoom
     * cancels the timer.
     */
    private void reportErrorDelayed(String errorDescription) {
        errored = true;
        disposables.add(Completable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(() -> {
            onDelayedError(errorDescription);
        }));
    }

    /**
     * onParticipantsChanged calls this without a main-thread hop. With everyone present: if the
     * user has joined and no call exists, it starts one; if paused, it resumes and notifies. With
     * someone missing while the call is running, it pauses and notifies. Every other combination
     * only updates metrics when everyone is present.
     */
    private void checkRequiredParticipantsJoined() {
        Logger.debug("VIDEO", TAG, "checkRequiredParticipantsJoinedConference");
        if (appRtcClient == null) {
            String errorMessage = "AppRTC client is not allocated";
            Logger.error("VIDEO", TAG, errorMessage);
            reportError(errorMessage);
            return;
        }
        if (requiredParticipantIds == null || requiredParticipantIds.isEmpty()) {
            Logger.info("VIDEO", TAG, "Required participant ids not set");
            return;
        }
        boolean requiredParticipantsConnected = appRtcClient.areParticipantsConnected(requiredParticipantIds);

        if (requiredParticipantsConnected) {
            metrics.setRequiredParticipantsConnected(true);
            if (metrics.isUserConnected() && !peerConnectionCreated) {
                startConference();
            } else if (paused) {
                resume();
                disposables.add(Completable.complete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyAllRequiredParticipantsJoined));
            }
        } else if (peerConnectionCreated && !paused) {
            metrics.setRequiredParticipantsConnected(false);
            pause();
            disposables.add(Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::notifyRequiredParticipantLeft));
        }
    }

    /**
     * The delay is measured on the callback thread; the description is applied on the main thread.
     */
    @Override
    public void onRemoteDescription(SessionDescription sdp) {
        Logger.debug("VIDEO", TAG, "onRemoteDescription");
        final long delay = System.currentTimeMillis() - connectStartTimeMillis;
        disposables.add(Single.just(sdp).observeOn(AndroidSchedulers.mainThread()).subscribe(x -> setRemoteDescription(delay, x)));
    }

    private void onDelayedError(String s) throws Exception {
        retryOrReportError(s);
    }

    @Override
    public void onParticipantsChanged() {
        Logger.debug("VIDEO", TAG, "onParticipantsChanged");
        checkRequiredParticipantsJoined();
    }

    /**
     * The speaker change is forwarded to ConferenceEvents on the main thread.
     */
    @Override
    public void onSpeakerChanged(String speakerParticipantId, String displayName) {
        disposables.add(Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> notifyConferenceSpeakerChanged(speakerParticipantId, displayName)));
    }

    /**
     * With no signaling client, the description is dropped without an error.
     */
    private void sendDescription(final long delay, final SessionDescription description) throws Exception {
        if (appRtcClient != null) {
            final String type = description.type;
            Logger.debug("VIDEO", TAG, "Sending " + type + ", delay=" + delay + "ms");
            appRtcClient.sendLocalDescription(description);
        }
    }

    private void sendIceCandidate(final IceCandidate candidate) throws Exception {
        if (this.appRtcClient != null) {
            appRtcClient.sendLocalIceCandidate(candidate);
        }
    }

    private void sendRemovedIceCandidates(final IceCandidate[] candidates) throws Exception {
        if (appRtcClient != null) {
            appRtcClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

    /**
     * Clearing errored here both cancels the effect of any pending delayed error and lets
     * onCallConnected pass its errored check.
     */
    private void onDtlsConnected(final long delta) throws Exception {
        Logger.debug("VIDEO", TAG, "DTLS connected, delay=" + delta + "ms");
        errored = false;
        onCallConnected();
    }

    /**
     * Same five-second grace period as an ICE failure.
     */
    @Override
    public void onError(final String description) {
        Logger.debug("VIDEO", TAG, "Peer connection error=" + description);
        logEvent("WebRTCClientEvent - Peer Connection - Received error event with message " + description);
        reportErrorDelayed(description);
    }

    private void notifyConferenceSpeakerChanged(final String speakerParticipantId, final String displayName) throws Exception {
        conferenceEvents.onConferenceSpeakerChanged(speakerParticipantId, displayName);
    }

    /**
     * errored still being true means nothing recovered during the delay. While running, it clears
     * the flag and reconnects; after end, the description goes to reportError.
     */
    private void retryOrReportError(String description) {
        if (this.errored) {
            if (this.running) {
                this.errored = false;
                this.reconnect();
            } else {
                this.reportError(description);
            }
        }
    }

    private void notifyCameraSwitched(String cameraDeviceName, Integer cameraPosition) throws Exception {
        conferenceEvents.onConferenceCameraSwitched(cameraPosition, cameraDeviceName);
    }

    /**
     * Checked each time a capturer is created; the Camera1 path is the fallback.
     */
    private boolean isCamera2Supported() {
        return Camera2Enumerator.isSupported(context);
    }

    /**
     * Video sink that forwards frames to a target sink which can be swapped.
     */
    private static class ProxyVideoSink implements VideoSink {
        /**
         * Swapped from the main thread while frames arrive on a WebRTC thread. Both methods lock
         * the proxy, so once setTarget(null) returns, no later frame reaches the old sink.
         */
        private VideoSink target;

        /**
         * Set the target video sink.
         * @param target The target sink.
         */
        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            // A null target is normal while the camera is muted or after release.
            if (target == null) {
                Logger.debug("VIDEO", TAG, "Dropping frame in proxy because target is null.");
                return;
            }

            target.onFrame(frame);
        }
    }
}
