/*
 * Commands a conference player implementation accepts. init receives the VideoConfig with room
 * data, TURN servers and locale. The other methods reload, pause, resume and end the session, mute
 * audio, microphone or camera, switch cameras, set a remote logger and pass the required
 * participant ids.
 */
package com.taldavo.sdk.internal.visitconsole.player;

import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;

import java.util.Set;

/**
 * Conference player interface to be implemented by the various conference player implementations.
 */

public interface ConferencePlayer {

    void init(VideoConfig videoConfig);

    void reload();

    void end();

    void muteAudio(boolean isMediaMuted);

    void muteMicrophone(boolean isMicMuted);

    void muteCamera(boolean isCameraMuted);

    void switchCamera();

    void release();

    void pause();

    void resume();

    void setRemoteLogger(LogListener remoteLogger);

    void setCurrentCameraDeviceName(String currentCameraDeviceName);

    void updateRequiredParticipantIds(Set<String> requiredParticipantIds);
}
