package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.model.ConferenceStatus;

import java.util.HashSet;
import java.util.Set;

import org.webrtc.RendererCommon;

/**
 * Manages conference controls.
 **/

public class ConferenceControls extends MutableLiveData<ConferenceStatus> {

    private static final String TAG = "com.taldavo.sdk.internal.d.i.f";

    public void setRequiredParticipants(String id1, String id2) {
        ConferenceStatus data = current();
        Set<String> ids = new HashSet<>();
        if (id1 != null) {
            ids.add(id1);
        }
        if (id2 != null) {
            ids.add(id2);
        }
        if (!ids.equals(data.getRequiredParticipantIds())) {
            Logger.info("VISIT", TAG, "setting required participant ids={" + id1 + ',' + id2 + '}');
            data.setRequiredParticipantIds(ids);
            setValue(data);
        }
    }

    public void setRequiredParticipant(String id1) {
        ConferenceStatus data = current();
        Set<String> ids = new HashSet<>();
        ids.add(id1);
        if (!ids.equals(data.getRequiredParticipantIds())) {
            Logger.info("VISIT", TAG, "setting required participant ids={" + id1 + '}');
            data.setRequiredParticipantIds(ids);
            setValue(data);
        }
    }

    public void setSpeakerEnabled(boolean value) {
        ConferenceStatus data = current();
        if (data.isSpeakerEnabled() != value) { // only if changed
            data.setSpeakerEnabled(value);
            setValue(data);
        }
    }

    public void setMicrophoneEnabled(boolean value) {
        ConferenceStatus data = current();
        if (data.isMicrophoneEnabled() != value) { // only if changed
            data.setMicrophoneEnabled(value);
            setValue(data);
        }
    }

    public void toggleSpeaker() {
        ConferenceStatus data = current();
        data.setSpeakerEnabled(!data.isSpeakerEnabled());
        setValue(data);
    }

    public void toggleMicrophone() {
        ConferenceStatus data = current();
        data.setMicrophoneEnabled(!data.isMicrophoneEnabled());
        setValue(data);
    }

    public void setChatVisible(boolean value) {
        ConferenceStatus data = current();
        if (data.isChatVisible() != value) { // only if changed
            data.setChatVisible(value);
            setValue(data);
        }
    }

    public void setCameraEnabled(boolean value) {
        ConferenceStatus data = current();
        if (data.isCameraEnabled() != value) { // only if changed
            data.setCameraEnabled(value);
            setValue(data);
        }
    }

    public void toggleChat() {
        ConferenceStatus data = current();
        data.setChatVisible(!data.isChatVisible());
        setValue(data);
    }

    public void setFocusedParticipantId(String s) {
        ConferenceStatus data = current();
        data.setFocusedParticipantId(s);
        setValue(data);
    }

    public void setScalingType(RendererCommon.ScalingType t) {
        ConferenceStatus data = current();
        data.setScalingType(t);
        setValue(data);
    }

    private ConferenceStatus current() {
        ConferenceStatus data = getValue();
        return data == null ? new ConferenceStatus() : data;
    }
}
