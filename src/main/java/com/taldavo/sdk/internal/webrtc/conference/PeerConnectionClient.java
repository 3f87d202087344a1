/*
 * Wraps one WebRTC peer connection for a video call: it builds a PeerConnectionFactory, creates a
 * connection carrying the local camera and microphone tracks, runs the offer and answer exchange,
 * and passes ICE, connection, stats and error events to an Events listener. Nearly all work is
 * posted to one static single-thread executor. The public Async methods only enqueue work, and the
 * WebRTC callbacks in PeerObserver and SdpHandler post back onto that thread before touching
 * shared fields. The expected order is: construct (which queues WebRTC initialization),
 * createPeerConnectionFactory, startCall, createOfferAsync, then setRemoteDescriptionAsync with
 * the answer; close or dispose tears it all down. The hasError flag gates most steps, so offers,
 * descriptions, stats and new tracks are skipped after a failure until the connection starts
 * connecting again or ICE connects.
 */
package com.taldavo.sdk.internal.webrtc.conference;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.util.DeviceInfo;
import com.taldavo.sdk.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

class PeerConnectionClient {
    private static final String TAG = "com.taldavo.sdk.internal.d.b.d";
    /**
     * A single observer instance is handed to createPeerConnection; its callbacks arrive on
     * WebRTC's threads, and most are re-posted to the executor before touching this object's
     * fields.
     */
    private final PeerObserver observer = new PeerObserver();
    /**
     * Shared by createOffer, setLocalDescription and setRemoteDescription, so onSetSuccess has to
     * work out from the connection's current descriptions which set operation finished.
     */
    private final SdpHandler sdpObserver = new SdpHandler();
    /**
     * Created once per instance; closeInternal and setStatsPolling(false) cancel it, and a
     * cancelled java.util.Timer refuses later schedule calls, which setStatsPolling catches and
     * logs.
     */
    private final Timer statsTimer = new Timer();
    private final EglBase eglBase;
    private final Context context;
    /**
     * Capture format used both when the video track is first created and when restartVideoSource
     * resumes capture: 1280x720 at 30 fps.
     */
    private int captureWidth = 1280;
    private int captureHeight = 720;
    private int captureFps = 30;
    /**
     * Applies to both the local and the remote video track, and is kept so that tracks bound later
     * take the last requested state.
     */
    private boolean videoEnabled = true;
    @Nullable
    private PeerConnectionFactory peerConnectionFactory;
    private MediaConstraints audioConstraints;
    private MediaConstraints sdpConstraints;
    @Nullable
    private PeerConnection peerConnection;
    @Nullable
    private AudioSource audioSource;
    @Nullable
    private VideoSource videoSource;
    /**
     * Affects only the local microphone track; it is applied when createLocalAudioTrack builds the
     * track, so muting before the call starts still holds.
     */
    private boolean audioEnabled = true;
    /**
     * Applied to the remote audio track whenever bindRemoteTracks finds one, so a value set before
     * the peer connects is not lost.
     */
    private boolean remoteAudioEnabled = true;
    @Nullable
    private SurfaceTextureHelper surfaceTextureHelper;
    @Nullable
    private VideoSink localSink;
    @Nullable
    private List<VideoSink> remoteSinks;
    @Nullable
    private AudioTrack remoteAudioTrack;
    @Nullable
    private VideoTrack remoteVideoTrack;
    @Nullable
    private RtpSender videoSender;
    @Nullable
    private AudioTrack localAudioTrack;
    @Nullable
    private VideoTrack localVideoTrack;
    @Nullable
    private SessionDescription localDescription;
    /**
     * Non-null only while an ICE gathering timeout is pending; it runs on the main looper, not on
     * the executor.
     */
    private Handler iceTimerHandler;
    /**
     * Ensures onIceGatheringComplete fires once per gathering round, whether the timeout or the
     * COMPLETE state comes first.
     */
    private boolean iceGatheringComplete = false;

    @Nullable
    private VideoCapturer capturer;
    /**
     * Records whether capture is paused, so repeated stop or restart requests do nothing.
     */
    private boolean captureStopped;
    @Nullable
    
    private List<IceCandidate> pendingCandidates;
    /**
     * Set from DeviceInfo in the constructor; if that check throws, it stays false and the default
     * encoder factory is used.
     */
    private boolean softwareCodec;
    /**
     * Budget for new offers when an SDP set succeeds with neither description usable; it is reset
     * to 5 on success and on exhaustion.
     */
    private int retryCount = 5;
    private Events listener;
    /**
     * Set by reportFailure and by ICE FAILED; cleared on factory creation, ICE CONNECTED and peer
     * CONNECTING.
     */
    private boolean hasError;
    // Single thread on which all peer connection work is serialized.
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private AppRtcClient.AppRtcRoomParameters config;
    /**
     * A null value means no cap; setMaxBitrate also maps 0 to null.
     */
    private Integer maxBitrateKbps = null;
    /**
     * Default ICE gathering timeout of 10 seconds, in milliseconds; setIceTimeout overrides it.
     */
    private int iceTimeoutMs = 10000;

    /**
     * WebRTC initialization is queued first, so it runs ahead of the factory creation that
     * createPeerConnectionFactory later posts to the same thread; the codec check runs on the
     * caller's thread.
     */
    PeerConnectionClient(Context context, final EglBase eglBase, @NonNull Events listener) {
        this.eglBase = eglBase;
        this.context = context;
        this.listener = listener;
        // The static executor is shared by all instances and may have been shut down by release; a
        // fresh one is created so this instance's tasks are not rejected.
        if (executor.isShutdown()) {
            Logger.debug("VIDEO", TAG, "Creating new executor.");
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(()->initializeWebRtc(context));

        // If the device check throws, the error is only logged and softwareCodec keeps its false
        // default.
        try {
            final DeviceInfo deviceInfo = new DeviceInfo(context);
            softwareCodec = deviceInfo.shouldUseSoftwareCodec();
        } catch (Exception e) {
            Logger.debug("VIDEO", TAG, "could not parse software codec list: " + e);
        }
    }

    /**
     * Runs on the executor, posted by startCall. The constraints must exist before
     * createPeerConnection reads audioConstraints, and the bitrate task is queued after the video
     * sender has been found. Any exception reaches the listener through reportError.
     */
    private void setUpConnection() {
        try {
            createMediaConstraints();
            createPeerConnection();
            applyMaxBitrateAsync();
        } catch (Exception e) {
            reportError("Failed to create peer connection: " + e.getMessage());
        }
    }

    /**
     * Returns silently while no connection or sender exists; setUpConnection queues another
     * attempt after creation, so a cap set early still takes effect. Every encoding gets the same
     * cap; for example, 1500 kbps becomes 1,500,000 bps on each one.
     */
    private void applyMaxBitrate() {
        if (peerConnection == null || videoSender == null || hasError) {
            return;
        }

        Logger.debug("VIDEO", TAG, "Requested max video bitrate: " + maxBitrateKbps);
        RtpSender localVideoSender = videoSender;
        if (localVideoSender == null) {
            Logger.warn("VIDEO", TAG, "Sender is not ready.");
            return;
        }

        RtpParameters parameters = localVideoSender.getParameters();
        // The encodings list is empty until the sender has been negotiated, so there is nothing to
        // cap yet.
        if (parameters.encodings.isEmpty()) {
            Logger.warn("VIDEO", TAG, "RtpParameters are not ready.");
            return;
        }

        for (RtpParameters.Encoding encoding : parameters.encodings) {
            // Null value means no limit.
            encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
        }
        // A false result is only logged; maxBitrateKbps keeps the requested value, and the next
        // setMaxBitrate call tries again.
        if (!localVideoSender.setParameters(parameters)) {
            Logger.error("VIDEO", TAG, "RtpSender.setParameters failed.");
        }
        Logger.debug("VIDEO", TAG, "Configured max video bitrate to: " + maxBitrateKbps);
    }

    /**
     * Acts only after stopVideoSource has paused capture, and resumes with the same 1280x720 at 30
     * fps format; calling it while capture is running does nothing.
     */
    private void restartVideoSource() {
        if (capturer != null && captureStopped) {
            Logger.debug("VIDEO", TAG, "Restart video source.");
            capturer.startCapture(captureWidth, captureHeight, captureFps);
            captureStopped = false;
        }
    }

    /**
     * Pauses capture without disposing the capturer, so restartVideoSource can resume it. On
     * interrupt, the thread's interrupt flag is restored and capture is still marked as stopped.
     */
    private void stopVideoSource() {
        if (capturer != null && !captureStopped) {
            Logger.debug("VIDEO", TAG, "Stop video source.");
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Logger.info("VIDEO", TAG, "Interrupted during stop video source.");
                Thread.currentThread().interrupt();
            }
            captureStopped = true;
        }
    }

    /**
     * Shuts down the shared executor: tasks already queued still run, but later execute calls from
     * any instance throw RejectedExecutionException until the next constructor creates a new
     * executor.
     */
    static void release() {

        Logger.debug("VIDEO", TAG, "Release");
        try {
            executor.shutdown();
        } catch (RuntimeException e) {
            Logger.info("VIDEO", TAG, "runtime Exception shuting down executor", e);
        }
    }

    private void applyMaxBitrateAsync() {
        executor.execute(this::applyMaxBitrate);
    }

    /**
     * Only camera capturers can switch; passing a null handler means no completion callback is
     * received. Switching is refused once hasError is set.
     */
    private void switchCameraInternal() {
        if (this.capturer instanceof CameraVideoCapturer) {
            if (hasError) {
                Logger.error("VIDEO", TAG, "Failed to switch camera already an error.");
                return;
            }
            Logger.debug("VIDEO", TAG, "Switch camera");
            CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) this.capturer;
            // todo consider adding use facing argument to this method
            cameraVideoCapturer.switchCamera(null);
        } else {
            Logger.debug("VIDEO", TAG, "Will not switch camera, video caputurer is not a camera");
        }
    }

    /**
     * Called on the executor when the peer connection reaches CONNECTED. It clears and then
     * rescans the transceivers' receivers, so running it again replaces the track references
     * rather than keeping stale ones. It then applies the stored remote audio and video flags and
     * attaches every remote sink.
     */
    void bindRemoteTracks() {
        PeerConnection localPeerConnection = peerConnection;
        if (localPeerConnection != null) {
            remoteAudioTrack = null;
            remoteVideoTrack = null;
            final List<RtpTransceiver> transceivers = localPeerConnection.getTransceivers();
            // Take the first remote audio track and the first remote video track.
            for (RtpTransceiver transceiver : transceivers) {

                MediaStreamTrack track = transceiver.getReceiver().track();
                if (remoteAudioTrack == null && track instanceof AudioTrack) {
                    remoteAudioTrack = (AudioTrack) track;
                } else if (remoteVideoTrack == null && track instanceof VideoTrack) {
                    remoteVideoTrack = (VideoTrack) track;
                }
            }

            if (remoteAudioTrack != null) {
                Logger.debug("VIDEO", TAG, "Setting remote audio track enabled=" + remoteAudioEnabled);
                remoteAudioTrack.setEnabled(remoteAudioEnabled);
            }
            if (remoteVideoTrack != null) {
                Logger.debug("VIDEO", TAG, "Setting remote video track enabled=" + videoEnabled);
                try {
                    remoteVideoTrack.setEnabled(videoEnabled);

                    if (remoteSinks != null) {
                        for (VideoSink remoteSink : remoteSinks) {
                            remoteVideoTrack.addSink(remoteSink);
                        }
                    }
                } catch (IllegalStateException e) {
                    Logger.info("VIDEO", TAG, "Problem with remoteVideoTrack", e);
                }
            }
        }
    }

    /**
     * Capture control is posted to the executor, so it is serialized with closeInternal; once the
     * capturer has been nulled, these tasks do nothing.
     */
    void restartVideoSourceAsync() {
        executor.execute(this::restartVideoSource);
    }

    void stopVideoSourceAsync() {
        executor.execute(this::stopVideoSource);
    }

    void switchCameraAsync() {
        executor.execute(this::switchCameraInternal);
    }

    /**
     * Already runs on the executor, posted by createPeerConnectionFactory.
     */
    private void createPeerConnectionFactoryAsync(final PeerConnectionFactory.Options options) {
        createPeerConnectionFactoryInternal(options);
    }

    /**
     * Builds the Java audio device module with WebRTC's software echo cancellation, gain control
     * and noise suppression turned on, and the hardware echo canceller and noise suppressor turned
     * off. Playback errors from the module go through reportError, so only the first reaches the
     * listener until hasError is cleared.
     */
    private AudioDeviceModule createAudioDeviceModule() {
        final JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =
                new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackError(String errorMessage) {
                        Logger.error("VIDEO", getTag(), "onWebRtcAudioTrackError: " + errorMessage);
                        reportError(errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackInitError(String log) {
                        Logger.error("VIDEO", getTag(), "onWebRtcAudioTrackInitError: " + log);
                        reportError(log);

                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode code,
                                                             String s) {
                        Logger.error("VIDEO", getTag(), "onWebRtcAudioTrackStartError: " + code + ". " + s);
                        reportError(s);
                    }
                };

        // These are static setters, so they affect every audio module in the process, not just
        // this one.
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);

        return JavaAudioDeviceModule.builder(context).setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

    /**
     * Audio constraints stay empty, so the audio source uses the library's defaults; the SDP
     * constraints ask the offer to receive both audio and video.
     */
    private void createMediaConstraints() {
        audioConstraints = new MediaConstraints();
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    /**
     * Stores the flag before touching the tracks, so that createVideoTrack and bindRemoteTracks
     * apply it to tracks created later. A runtime exception from the remote track is only logged.
     */
    private void setVideoEnabled(final boolean enable) {
        Logger.debug("VIDEO", TAG, "Set video enabled/disabled enabled=" + enable);
        videoEnabled = enable;
        MediaStreamTrack track = localVideoTrack;
        if (track != null) {
            track.setEnabled(enable);
            Logger.debug("VIDEO", TAG, "Set local video enabled/disabled enabled=" + videoEnabled);
        }

        track = remoteVideoTrack;
        if (track != null) {
            try {
                track.setEnabled(videoEnabled);

                Logger.debug("VIDEO", TAG, "Set remote video enabled/disabled enabled=" + videoEnabled);
            } catch (RuntimeException e) {
                Logger.info("VIDEO", TAG, "exception trying to enable/disable remote video", e);
            }
        }
    }

    /**
     * Requires a factory from createPeerConnectionFactory. It configures the connection from the
     * call config, adds the local video and audio tracks, and finally records the video sender for
     * bitrate control. If creation returns null, no tracks are added and the error is only logged.
     */
    private void createPeerConnection() {
        final PeerConnectionFactory localFactory = peerConnectionFactory;
        if (localFactory == null || hasError) {
            Logger.error("VIDEO", TAG, "Peerconnection factory is not created");
            return;
        }
        Logger.debug("VIDEO", TAG, "Create peer connection.");
        pendingCandidates = new ArrayList<>();
        final PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(config.iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        // Without maxBundle, MAXCOMPAT lets each media type use its own transport; with it,
        // everything is bundled onto one transport and ICE keeps gathering candidates continually.
        if (! config.maxBundle) {
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT;

        } else {
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        }
        rtcConfig.enableDtlsSrtp = Boolean.TRUE;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        peerConnection = localFactory.createPeerConnection(rtcConfig, observer);

        if (peerConnection == null) {
            Logger.error("VIDEO", TAG, "Error creating Peer connection.");
            return;
        }

        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
        // Both local tracks carry the same stream label, so the far end groups them as one stream.
        final List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");

        // The capturer comes from startCall; without one the call carries audio only, and no video
        // sender will be found.
        final VideoCapturer videoCapturer = capturer;
        if (videoCapturer != null) {
            final VideoTrack videoTrack = createVideoTrack(videoCapturer);
            if (videoTrack != null) {
                peerConnection.addTrack(videoTrack, mediaStreamLabels);
            }
        }

        final AudioTrack audioTrack = createLocalAudioTrack();
        if (audioTrack != null) {
            peerConnection.addTrack(audioTrack, mediaStreamLabels);
        }

        findVideoSender();

        Logger.debug("VIDEO", TAG, "Peer connection created.");
    }

    /**
     * Scans the senders for a track of kind "video"; if several match, the last one wins.
     * videoSender stays null when none is found, which makes applyMaxBitrate a no-op.
     */
    private void findVideoSender() {
        final PeerConnection localPeerConnection = peerConnection;
        if (localPeerConnection == null) {
            Logger.error("VIDEO", TAG, "Cannot find video sender. No Peer connection.");
            return;
        }
        final List<RtpSender> senderList = localPeerConnection.getSenders();
        for (RtpSender sender : senderList) {
            final MediaStreamTrack track = sender.track();
            if (track != null) {
                final String mediaType = track.kind();
                if (mediaType != null && mediaType.equals("video")) {
                    Logger.debug("VIDEO", TAG, "Found video sender.");
                    videoSender = sender;
                }
            }
        }
        if (videoSender == null) {
            Logger.error("VIDEO", TAG, "Did not find video sender.");
        }
    }

    /**
     * Runs on the executor, posted by the stats timer; the report is passed straight to the
     * listener's onStatsReport from the library's callback, without returning to the executor.
     */
    private void requestStats() {
        if(peerConnection != null && ! hasError) {
            this.peerConnection.getStats(listener::onStatsReport);
        }
    }

    /**
     * The software factory is chosen for devices that DeviceInfo flags. Otherwise the default
     * factory is built on the shared EGL context, with the Intel VP8 encoder enabled and H.264
     * High profile disabled.
     */
    private VideoEncoderFactory createVideoEncoderFactory() {
        final VideoEncoderFactory factory;
        if (softwareCodec) {
            factory = new SoftwareVideoEncoderFactory();
            Logger.info("VIDEO", "using software codec");
        } else {
            factory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, false);
            Logger.info("VIDEO", "using default codec");
        }
        return factory;
    }

    /**
     * The result arrives in SdpHandler.onCreateSuccess, which sets it as the local description;
     * that set's onSetSuccess then delivers it through onLocalDescriptionReady.
     */
    private void createOffer() {
        if (peerConnection != null && !hasError) {
            Logger.debug("VIDEO", TAG, "PC Create OFFER");
            this.peerConnection.createOffer(sdpObserver, sdpConstraints);
        }
    }

    /**
     * Closes with disposing set to true, so the listener is dropped after its onClosed call.
     */
    void dispose() {
        Logger.debug("VIDEO", "client disposed");
        this.close(true);
    }

    void setVideoEnabledAsync(final boolean enable) {
        executor.execute(() -> setVideoEnabled(enable));
    }

    private void closeAsync(boolean disposing) {
        closeInternal(disposing);
    }

    /**
     * Adds the stored remote candidates only after the remote description exists, then sets the
     * list to null, so a second call does nothing.
     */
    private void addPendingCandidates() {
        if (pendingCandidates != null && peerConnection != null) {
            Logger.debug("VIDEO", TAG, "Add " + pendingCandidates.size() + " remote candidates");
            for (IceCandidate candidate : pendingCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            pendingCandidates = null;
        }
    }

    /**
     * Clears hasError first, so a newly built factory starts without a failure from an earlier
     * call. The encoder and decoder factories share the same EGL context as capture and rendering.
     */
    private void createPeerConnectionFactoryInternal(final PeerConnectionFactory.Options options) {

        Logger.debug("VIDEO", TAG, "createPeerConnectionFactoryInternal");
        hasError = false;

        final AudioDeviceModule adm = createAudioDeviceModule();

        // The options may be null; they are passed to the builder unchanged, and only logged when
        // present.
        if (options != null) {
            Logger.debug("VIDEO", TAG, "Factory networkIgnoreMask option: "
                    + options.networkIgnoreMask);
        }

        VideoEncoderFactory encoderFactory = createVideoEncoderFactory();
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        Logger.debug("VIDEO", TAG, "Peer connection factory created.");
        adm.release();
    }

    @Nullable
    private AudioTrack createLocalAudioTrack() {
        if (peerConnectionFactory == null || hasError) {
            Logger.error("VIDEO", TAG, "Cannot create audio track peer connection factory is not created");
            return null;
        }
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
        localAudioTrack.setEnabled(audioEnabled);
        return localAudioTrack;

    }

    void setRemoteAudioEnabledAsync(final boolean enable) {
        executor.execute(()-> setRemoteAudioEnabled(enable));
    }

    /**
     * If no remote audio track is bound yet, the stored flag is applied later by bindRemoteTracks.
     */
    private void setRemoteAudioEnabled(final boolean enable) {
        this.remoteAudioEnabled = enable;
        if (remoteAudioTrack != null) {
            Logger.debug("VIDEO", TAG, "enable remote audio enable=" + enable);
            remoteAudioTrack.setEnabled(remoteAudioEnabled);
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Must run before any factory is built; the constructor queues it first on the executor for
     * that reason.
     */
    private static void initializeWebRtc(Context context) {
        Logger.debug("VIDEO", TAG, "Initialize WebRTC.");
        PeerConnectionFactory
                .initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                        .setEnableInternalTracer(true)
                        .createInitializationOptions());
    }

    /**
     * Affects only the local microphone track; if the track does not exist yet,
     * createLocalAudioTrack applies the stored flag.
     */
    private void setAudioEnabled(final boolean enable) {
        audioEnabled = enable;
        MediaStreamTrack track = localAudioTrack;
        if (track != null) {
            track.setEnabled(enable);
        }
    }

    void createOfferAsync() {
        executor.execute(this::createOffer);
    }

    /**
     * The check runs on the caller's thread; if a factory already exists, the listener gets an
     * error instead of a second factory being built.
     */
    void createPeerConnectionFactory(final PeerConnectionFactory.Options options) {
        Logger.debug("VIDEO", TAG, "createPeerConnectionFactory");

        if (peerConnectionFactory != null) {
            reportError("PeerConnectionFactory has already been constructed");
            return;
        }
        executor.execute(()->createPeerConnectionFactoryAsync(options));
    }

    /**
     * Teardown order: the stats timer is cancelled first so no new stats requests arrive, then the
     * peer connection is disposed. Capture is stopped before the capturer is disposed, and the
     * factory is disposed last because every source and track came from it. The listener always
     * gets onClosed; when disposing, it is then dropped.
     */
    private void closeInternal(boolean disposing) {
        Logger.debug("VIDEO", TAG, "Closing peer connection.");
        statsTimer.cancel();
        observer.stopIceTimer();
        final PeerConnection localPeerConnection = peerConnection;
        if (localPeerConnection != null) {
            localPeerConnection.dispose();
            peerConnection = null;
            remoteAudioTrack = null;
            localAudioTrack = null;
        }
        Logger.debug("VIDEO", TAG, "Closing audio source.");
        final AudioSource localAudioSource = audioSource;
        if (localAudioSource != null) {
            localAudioSource.dispose();
            audioSource = null;
        }
        Logger.debug("VIDEO", TAG, "Stopping capture.");
        final VideoCapturer localVideoCapturer = capturer;
        if (localVideoCapturer != null) {
            try {
                localVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Logger.warn("VIDEO", TAG, "Stop video capture interrupted.");
                Thread.currentThread().interrupt();
            }
            // Marked as stopped even if stopping was interrupted, so a later restartVideoSource
            // cannot act on the disposed capturer; it has been set to null anyway.
            captureStopped = true;
            capturer.dispose();
            capturer = null;
        }
        Logger.debug("VIDEO", TAG, "Closing video source.");
        final VideoSource localVideoSource = videoSource;
        if (localVideoSource != null) {
            localVideoSource.dispose();
            videoSource = null;
        }
        final SurfaceTextureHelper localSurfaceTextureHelper = surfaceTextureHelper;
        if (localSurfaceTextureHelper != null) {
            localSurfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        localSink = null;
        remoteSinks = null;
        Logger.debug("VIDEO", TAG, "Closing peer connection factory.");
        final PeerConnectionFactory localPeerConnectionFactory = peerConnectionFactory;
        if (localPeerConnectionFactory != null) {
            localPeerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        Logger.debug("VIDEO", TAG, "Closing peer connection done.");
        listener.onClosed();
        if (disposing) {
            listener = null;
        }
    }

    /**
     * Stores the sinks, capturer and config on the caller's thread, then posts setUpConnection.
     * Because createPeerConnectionFactory posts to the same executor, calling the two in that
     * order guarantees the factory exists when setup runs.
     */
    void startCall(@NonNull final VideoSink sink, @NonNull final List<VideoSink> videoSinks,
                   @NonNull VideoCapturer capturer, @NonNull AppRtcClient.AppRtcRoomParameters callConfig) {
        Logger.debug("VIDEO", TAG, "createPeerConnection");
        this.localSink = sink;
        this.remoteSinks = videoSinks;
        this.capturer = capturer;
        this.config = callConfig;
        executor.execute(this::setUpConnection);

    }

    /**
     * Posted so that the close runs after all work already queued, including any pending offer or
     * description.
     */
    void close(boolean disposing) {
        Logger.debug("VIDEO", TAG, "close");
        executor.execute(() -> closeAsync(disposing));
    }

    void setAudioEnabledAsync(final boolean enable) {
        executor.execute(() -> setAudioEnabled(enable));
    }

    /**
     * The timer thread only posts requestStats to the executor, so stats never race teardown. The
     * first run is immediate (delay 0), then repeats every intervalMillis; for example, 2000 gives
     * a request every 2 seconds. Scheduling errors, such as a cancelled timer or a non-positive
     * interval, are logged.
     */
    void setStatsPolling(boolean on, int intervalMillis) {
        if(on) {
            try {
                statsTimer.schedule(new TimerTask() {
                    private void runStats() {
                        requestStats();
                    }

                    @Override
                    public void run() {
                        executor.execute(this::runStats);
                    }
                }, 0, intervalMillis);
            } catch (Exception e) {
                Logger.info("VIDEO", TAG, "Can not schedule statistics timer", e);
            }
        } else {
            statsTimer.cancel();
        }
    }

    /**
     * On success, handleSdpSet sees the remote description and drains the pending candidates.
     */
    private void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection != null && !hasError) {
            Logger.debug("VIDEO", TAG, "Set remote SDP.");
            this.peerConnection.setRemoteDescription(sdpObserver, sdp);
        }
    }

    /**
     * 0 and null both mean no cap. For example, 800 is stored as 800 and applied as 800,000 bps
     * once the sender exists.
     */
    void setMaxBitrate(@Nullable Integer maxBitrateKbps) {
        this.maxBitrateKbps = (maxBitrateKbps == null || maxBitrateKbps == 0) ? null : maxBitrateKbps;
        applyMaxBitrateAsync();
    }

    /**
     * Only the first error reaches the listener; later ones are dropped until a new factory, ICE
     * CONNECTED or peer CONNECTING clears hasError.
     */
    private void reportFailure(final String description) {
        if (!hasError) {
            listener.onError( description);
            hasError = true;
        }
    }

    @Nullable
    private VideoTrack createVideoTrack(final VideoCapturer videoCapturer) {
        if (peerConnectionFactory == null || localSink == null || hasError) {
            Logger.error("VIDEO", TAG, "Cannot create video track peer connection factory is not created");
            return null;
        }
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        if (surfaceTextureHelper == null) {
            Logger.error("VIDEO", TAG, "Failed to create surface texture helper");
        }
        // isScreencast lets the source treat screen content differently from camera frames.
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        videoCapturer.startCapture(captureWidth, captureHeight, captureFps);

        localVideoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(videoEnabled);
        localVideoTrack.addSink(localSink);
        return localVideoTrack;
    }

    /**
     * Receives the connection's callbacks on WebRTC's threads. Connection, ICE state and candidate
     * events are re-posted to the executor, while ICE gathering changes are handled directly on
     * the callback thread and through the main-looper timer.
     */
    private class PeerObserver implements PeerConnection.Observer {

        private void notifyIceCandidate(IceCandidate candidate) {
            listener.onIceCandidate(candidate);
        }

        private void notifyIceCandidatesRemoved(IceCandidate[] candidates) {
            listener.onIceCandidatesRemoved(candidates);
        }

        private void handleIceConnectionState(PeerConnection.IceConnectionState newState) {
            Logger.debug("VIDEO", getTag(), "IceConnectionState: " + newState);

            // CONNECTED clears any earlier failure so that offers and stats work again; FAILED
            // blocks them and reports onFailure, not onError.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                hasError = false;
                listener.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                listener.onIceDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                hasError = true;
                listener.onFailure();
            }
        }


        /**
         * CONNECTING resets hasError for the new attempt. CONNECTED binds the remote tracks before
         * notifying the listener, so they exist when it reacts. FAILED is reported as an error
         * only if a remote description had been set, meaning negotiation had finished.
         */
        private void handlePeerConnectionState(PeerConnection.PeerConnectionState newState) {

            Logger.debug("VIDEO", getTag(), "PeerConnectionState: " + newState);
            if(newState == PeerConnection.PeerConnectionState.CONNECTING) {
                // reset the error state as we are trying a new connection process.
                hasError = false;
            }
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                bindRemoteTracks();
                listener.onPeerConnected();

            } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                remoteAudioTrack = null;
                remoteVideoTrack = null;
                listener.onPeerDisconnected();

            } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
                remoteAudioTrack = null;
                remoteVideoTrack = null;
                  if(peerConnection != null
                          && peerConnection.getRemoteDescription() != null) {
                      reportError("DTLS connection failed.");
                  }
            }
        }

        /**
         * Fires at most once per gathering round, whether triggered by the COMPLETE state or by
         * the timeout.
         */
        private void notifyIceGatheringComplete() {
            if (!iceGatheringComplete) {
                iceGatheringComplete = true;
                Logger.debug("VIDEO", getTag(), "Ice Gathering Complete");
                listener.onIceGatheringComplete();
            }
        }

        private void onIceTimeout() {
            Logger.debug("VIDEO", getTag(), "Ice Timer Triggered");
            notifyIceGatheringComplete();
        }

        /**
         * Only one timer is pending at a time; with the default, gathering is treated as complete
         * 10,000 ms after it starts unless COMPLETE arrives first.
         */
        private void startIceTimer() {
            if (iceTimerHandler == null) {
                Logger.debug("VIDEO", getTag(), "Ice Timer Started - timeout: " + iceTimeoutMs);
                iceTimerHandler = new Handler(Looper.getMainLooper());
                iceTimerHandler.postDelayed(
                        ()->this.onIceTimeout(), iceTimeoutMs);
            }
        }

        /**
         * Removes every pending callback on the handler, so a late timeout cannot fire after
         * gathering has completed.
         */
        private void stopIceTimer() {
            if (iceTimerHandler != null) {
                Logger.debug("VIDEO", getTag(), "Ice Timer Stopping");
                iceTimerHandler.removeCallbacksAndMessages(null);
                iceTimerHandler = null;
            }
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Logger.debug("VIDEO", getTag(), "SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(()-> handleIceConnectionState(newState));

        }

        @Override
        public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
            PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
             // A shut-down executor would reject the task, so state changes arriving after release
             // are logged and ignored.
             if(executor.isShutdown()) {
                Logger.warn("VIDEO", getTag(), "Executor is shutdown: Ignoring. PeerConnectionState:"+newState);
                return;
            }
            executor.execute(()->handlePeerConnectionState(newState));
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Logger.debug("VIDEO", getTag(), "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Logger.debug("VIDEO", getTag(), "IceGatheringState: " + newState);

            switch (newState) {
                case NEW:
                    Logger.debug("VIDEO", getTag(), "Ignoring Ice State");
                    break;
                // A new gathering round resets the once-only flag and starts the timeout, so
                // either path can end the round.
                case GATHERING:
                    iceGatheringComplete = false;
                    startIceTimer();
                    break;
                // Completion is reported before the timer is stopped; the flag prevents a second
                // notice if the timer had already fired.
                case COMPLETE:
                    notifyIceGatheringComplete();
                    stopIceTimer();
                    break;
                default:
                    Logger.warn("VIDEO", getTag(), "Unknown IceGatheringState");
            }
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(()-> notifyIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(()-> notifyIceCandidatesRemoved(candidates));
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel dc) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        @Override
        public void onTrack(RtpTransceiver transceiver) {
            PeerConnection.Observer.super.onTrack(transceiver);
        }

        @Override
        public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
            PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
        }

    }

    private void reportError(final String description) {
        Logger.error("VIDEO", TAG, "Peerconnection error: " + description);
        executor.execute(()-> reportFailure(description));
    }

    /**
     * One observer serves both create and set operations, which is why handleSdpSet has to infer
     * which set completed.
     */
    private class SdpHandler implements SdpObserver {

        /**
         * Builds a label such as "Wifi" or "Mobile" plus the operator name, used only in a log
         * line.
         */
        private String getNetworkName() {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            String type="";
            if(connMgr != null) {
                NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = "Wifi";
                    } else {
                        type = "Mobile";
                    }

                } else {
                    type = "Unknown";
                }
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null ? type + " " + manager.getNetworkOperatorName() : type;
        }

        private void applyLocalDescription() {
            if (peerConnection != null && !hasError) {
                Logger.debug("VIDEO", getTag(), "Set local SDP from " + localDescription.type);
                peerConnection.setLocalDescription(sdpObserver, localDescription);
            }
        }

        /**
         * Infers what was just set. With no remote description but a local one present, this is
         * the offer phase: retries are reset and the listener receives the offer. With a remote
         * description present, pending candidates are added. Otherwise another offer is requested;
         * starting from 5, the count falls to 4, 3, 2 and 1 with a new offer each time, and the
         * fifth failure reaches 0, calls onFailure and resets to 5.
         */
        private void handleSdpSet() {
             if (peerConnection != null && !hasError) {
                if (peerConnection.getRemoteDescription() == null && localDescription != null) {

                    Logger.debug("VIDEO", getTag(), "Local SDP set successfully. Network: " + getNetworkName());
                    retryCount = 5;
                    listener.onLocalDescriptionReady(localDescription);
                } else if (peerConnection.getRemoteDescription() != null) {
                    Logger.debug("VIDEO", getTag(), "Remote SDP set successfully.");
                    addPendingCandidates();
                } else {
                    Logger.debug("VIDEO", getTag(), "Invalid SDP. Determining next step.");
                    retryCount = retryCount - 1;
                    if (retryCount > 0) {
                        Logger.info("VIDEO", getTag(),
                                "Invalid SDP. Requesting new offer. Retry Count=" + retryCount);
                        createOfferAsync();
                    } else {
                        retryCount = 5;
                        listener.onFailure();
                    }
                }
            }
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // Stored on the callback thread before the task is posted, so applyLocalDescription
            // always sees this description.
            localDescription = sdp;
            executor.execute(this::applyLocalDescription);
        }

        @Override
        public void onSetSuccess() {
            executor.execute(this::handleSdpSet);
        }

        /**
         * Both kinds of SDP failure go through reportError, so only the first reaches the
         * listener.
         */
        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }


    }

     void setRemoteDescriptionAsync(SessionDescription sdp) {
        executor.execute(()-> setRemoteDescription(sdp));
    }

    /**
     * The input is in seconds: 15 becomes 15,000 ms, and zero or negative values restore the
     * 10,000 ms default. The value takes effect when the next gathering timer starts.
     */
    void setIceTimeout(final int iceTimeout) {
        this.iceTimeoutMs = iceTimeout <= 0 ? 10000 : iceTimeout * 1000;
        Logger.debug("VIDEO", TAG, "set ice timeout: " + iceTimeoutMs + " milliseconds");
    }

    /**
     * Most callbacks run on the executor thread. onStatsReport comes from the library's stats
     * callback, and onIceGatheringComplete from either the gathering callback or the main looper.
     */
    interface Events {
        void onLocalDescriptionReady(SessionDescription sessionDescription);
        void onStatsReport(RTCStatsReport report);
        void onIceCandidate(final IceCandidate candidate);
        void onIceCandidatesRemoved(final IceCandidate[] candidates);
        void onIceConnected();
        void onIceDisconnected();
        void onIceGatheringComplete();
        void onPeerConnected();
        void onPeerDisconnected();
        void onFailure();
        void onError(String description);
        void onClosed();
    }
}
