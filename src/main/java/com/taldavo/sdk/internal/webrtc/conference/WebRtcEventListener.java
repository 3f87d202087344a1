/*
 * Callback contract through which room signaling reports joining a room, remote session
 * descriptions, participant and active-speaker changes, and channel closure or errors.
 */
package com.taldavo.sdk.internal.webrtc.conference;

import org.webrtc.SessionDescription;

/**
 * Signaling events of an AppRtcClient, delivered on any thread.
 */
public interface WebRtcEventListener {
    void onConnectedToRoom(AppRtcClient.AppRtcRoomParameters params);

    void onRemoteDescription(SessionDescription sdp);

    void onParticipantsChanged();

    void onSpeakerChanged(String speakerParticipantId, String displayName);

    void onChannelClosed(String reason);

    void onChannelError(String description);
}
