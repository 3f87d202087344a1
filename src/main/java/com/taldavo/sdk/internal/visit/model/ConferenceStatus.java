/*
 * Mutable holder for the state published by ConferenceControls: three mute flags, an active flag,
 * the camera device name, the video scaling type and the required participant ids. Fields start
 * unmuted, inactive and SCALE_ASPECT_BALANCED, with the device name and ids null.
 */
package com.taldavo.sdk.internal.visit.model;

import java.util.Set;

import org.webrtc.RendererCommon;

/**
 * Holds conference status information.
 **/

public class ConferenceStatus {

    /**
     * The mute flags start false, so ConferenceControls publishes nothing when a flag on a fresh
     * status is set to false.
     */
    private boolean muteCamera = false;

    private boolean muteMicrophone = false;

    private boolean muteAudio = false;

    private boolean active = false;

    /**
     * Null until set.
     */
    private String currentCameraDeviceName;

    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    /**
     * Null until first set; the setter stores the caller's set itself, so later changes to that
     * set show through here.
     */
    private Set<String> requiredParticipantIds;

    public String getCurrentCameraDeviceName() {
        return currentCameraDeviceName;
    }

    public Set<String> getRequiredParticipantIds() {
        return requiredParticipantIds;
    }

    public boolean isMuteCamera() {
        return muteCamera;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public boolean isMuteMicrophone() {
        return muteMicrophone;
    }

    public void setMuteCamera(boolean muteCamera) {
        this.muteCamera = muteCamera;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public void setMuteMicrophone(boolean muteMicrophone) {
        this.muteMicrophone = muteMicrophone;
    }

    public void setCurrentCameraDeviceName(String currentCameraDeviceName) {
        this.currentCameraDeviceName = currentCameraDeviceName;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setRequiredParticipantIds(Set<String> requiredParticipantIds) {
        this.requiredParticipantIds = requiredParticipantIds;
    }

}
