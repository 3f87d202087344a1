// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Negotiates without a network: the offer lists one m-line per added track, setting it gathers one
 * loopback candidate, and setting the far end's answer connects and adds a receiving track for each
 * audio or video m-line of the answer. Callbacks run on the caller's thread.
 */
public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public Boolean enableDtlsSrtp;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        /**
         * The ICE servers are ignored here, whereas the library's configuration keeps them for
         * candidate gathering.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }
    }

    private final Observer observer;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription remoteDescription;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Stream ids are ignored and no onRenegotiationNeeded follows, unlike the library, which fires
     * it after a track is added.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (RtpSender sender : senders) {
            sdp.append("m=").append(sender.track().kind()).append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=sendrecv\r\n");
        }
        sdpObserver.onCreateSuccess(new SessionDescription("offer", sdp.toString()));
    }

    /**
     * Any description, an answer too, moves signaling to HAVE_LOCAL_OFFER and is not kept; the
     * library returns to STABLE after a local answer.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
        sdpObserver.onSetSuccess();
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /**
     * A remote offer also ends in STABLE here, where the library would report HAVE_REMOTE_OFFER.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=")) {
            sdpObserver.onSetFailure("SessionDescription is NULL or invalid");
            return;
        }
        remoteDescription = sdp;
        transceivers.clear();
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("m=audio")) {
                transceivers.add(new RtpTransceiver(new RtpReceiver(new AudioTrack("remote-audio"))));
            } else if (line.startsWith("m=video")) {
                transceivers.add(new RtpTransceiver(new RtpReceiver(new VideoTrack("remote-video"))));
            }
        }
        observer.onSignalingChange(SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * The candidate itself is not checked; only a remote description must be set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000));
    }

    public void dispose() {
    }
}
