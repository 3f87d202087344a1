package com.taldavo.sdk.internal.webrtc.conference;

import com.taldavo.sdk.internal.logging.LogListener;

import java.util.List;
import java.util.Set;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signaling with a conference room: joins and leaves it, carries the local SDP and candidates to
 * it, and reports the room's events to a WebRtcEventListener.
 */
public interface AppRtcClient {

    /**
     * Where and as whom to join a room.
     */
    class RoomConnectionParameters {
        public final String roomUrl;
        public final String roomId;
        public final String roomPassword;
        public final String displayName;

        public RoomConnectionParameters(String roomUrl, String roomId, String roomPassword, String displayName) {
            this.roomUrl = roomUrl;
            this.roomId = roomId;
            this.roomPassword = roomPassword;
            this.displayName = displayName;
        }
    }

    /**
     * The joined room: this participant's id in it, whether this side makes the offer, and the
     * settings of the peer connection.
     */
    class AppRtcRoomParameters {
        public final String conferenceId;
        public final boolean initiator;
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean maxBundle;

        public AppRtcRoomParameters(String conferenceId, boolean initiator, List<PeerConnection.IceServer> iceServers, boolean maxBundle) {
            this.conferenceId = conferenceId;
            this.initiator = initiator;
            this.iceServers = iceServers;
            this.maxBundle = maxBundle;
        }
    }

    void connectToRoom(RoomConnectionParameters params);

    void disconnectFromRoom();

    void sendLocalDescription(SessionDescription sdp);

    void sendIceGatheringComplete();

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    boolean areParticipantsConnected(Set<String> participantIds);

    void setRemoteLogger(LogListener remoteLogger);
}
