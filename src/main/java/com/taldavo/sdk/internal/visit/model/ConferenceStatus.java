package com.taldavo.sdk.internal.visit.model;

import java.util.Set;

import org.webrtc.RendererCommon;

/**
 * Holds conference status information.
 **/

public class ConferenceStatus {

    private boolean cameraEnabled = false;

    private boolean microphoneEnabled = false;

    private boolean speakerEnabled = false;

    private boolean chatVisible = false;

    private String focusedParticipantId;

    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    private Set<String> requiredParticipantIds;

    public String getFocusedParticipantId() {
        return focusedParticipantId;
    }

    public Set<String> getRequiredParticipantIds() {
        return requiredParticipantIds;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public boolean isChatVisible() {
        return chatVisible;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public boolean isMicrophoneEnabled() {
        return microphoneEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
    }

    public void setMicrophoneEnabled(boolean microphoneEnabled) {
        this.microphoneEnabled = microphoneEnabled;
    }

    public void setFocusedParticipantId(String focusedParticipantId) {
        this.focusedParticipantId = focusedParticipantId;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setRequiredParticipantIds(Set<String> requiredParticipantIds) {
        this.requiredParticipantIds = requiredParticipantIds;
    }

}
