/*
 * Callbacks through which a conference player reports join, start and disconnect, errors, required
 * participants joining or leaving, speaker changes, camera switches and the three mute states.
 * Join, start, disconnect and the required-participant callbacks also pass a
 * ConferencePlayerMetrics.
 */
package com.taldavo.sdk.internal.visitconsole.player;

/**
 * Interface for Conference events.
 */

public interface ConferenceEvents {

    void onJoinedConference(String conferenceAlias, ConferencePlayerMetrics metrics);

    void onConferenceError(ConferenceError error);

    void onConferenceDisconnected(ConferencePlayerMetrics metrics);

    void onConferenceStarted(String conferenceAlias, ConferencePlayerMetrics metrics);

    void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics metrics);

    void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics metrics);

    void onConferenceSpeakerChanged(String pid, String displayName);

    /**
     * cameraType is one of the CameraType ints, 0 to 3; cameraDeviceName names the device now in
     * use.
     */
    void onConferenceCameraSwitched(@CameraType int cameraType, String cameraDeviceName);

    void onConferenceAudioMuted(boolean muted);

    void onConferenceMicrophoneMuted(boolean muted);

    void onConferenceCameraMuted(boolean muted);
}
