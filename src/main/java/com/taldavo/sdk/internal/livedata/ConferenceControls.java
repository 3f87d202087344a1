/*
 * Publishes the visit's ConferenceStatus (mute flags, active flag, camera device, scaling type and
 * required participant ids) as LiveData. Every method reads the stored status, or a new default
 * one, changes it in place and calls setValue. After the first publish, observers receive the same
 * instance each time. The set methods for flags and ids skip setValue when nothing changed, while
 * the toggle, camera id and scaling methods always publish.
 */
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

    /**
     * Log tag passed to Logger.info with the "VISIT" category.
     */
    private static final String TAG = "com.taldavo.sdk.internal.d.i.f";

    /**
     * Only non-null ids go into the set, so two nulls give an empty set and equal ids collapse to
     * one entry. Set equality ignores order, so swapping the provider and consumer ids publishes
     * nothing.
     */
    public void setParticipantIds(String providerParticipantId, String consumerParticipantId) {
        ConferenceStatus data = current();
        Set<String> ids = new HashSet<>();
        if (providerParticipantId != null) {
            ids.add(providerParticipantId);
        }
        if (consumerParticipantId != null) {
            ids.add(consumerParticipantId);
        }
        // On the first call the stored set is null and equals(null) is false, so the ids are
        // always stored then.
        if (!ids.equals(data.getRequiredParticipantIds())) {
            Logger.info("VISIT", TAG, "setting required participant ids={" + providerParticipantId + ',' + consumerParticipantId + '}');
            data.setRequiredParticipantIds(ids);
            setValue(data);
        }
    }

    /**
     * Replaces the required ids with a one-entry set; unlike setParticipantIds, a null id is added
     * rather than skipped.
     */
    public void setProviderVendorId(String providerVendorId) {
        ConferenceStatus data = current();
        Set<String> ids = new HashSet<>();
        ids.add(providerVendorId);
        if (!ids.equals(data.getRequiredParticipantIds())) {
            Logger.info("VISIT", TAG, "setting required participant ids={" + providerVendorId + '}');
            data.setRequiredParticipantIds(ids);
            setValue(data);
        }
    }

    public void setAudioMuted(boolean value) {
        ConferenceStatus data = current();
        // With no stored status the default flag is false, so setAudioMuted(false) publishes
        // nothing and the LiveData stays null.
        if (data.isMuteAudio() != value) { // only if changed
            data.setMuteAudio(value);
            setValue(data);
        }
    }

    public void setMicrophoneMuted(boolean value) {
        ConferenceStatus data = current();
        if (data.isMuteMicrophone() != value) { // only if changed
            data.setMuteMicrophone(value);
            setValue(data);
        }
    }

    /**
     * Toggles always publish: calling toggleAudio twice returns to the starting value but sends
     * two updates.
     */
    public void toggleAudio() {
        ConferenceStatus data = current();
        data.setMuteAudio(!data.isMuteAudio());
        setValue(data);
    }

    public void toggleMicrophone() {
        ConferenceStatus data = current();
        data.setMuteMicrophone(!data.isMuteMicrophone());
        setValue(data);
    }

    public void setActive(boolean value) {
        ConferenceStatus data = current();
        if (data.isActive() != value) { // only if changed
            data.setActive(value);
            setValue(data);
        }
    }

    public void setCameraMuted(boolean value) {
        ConferenceStatus data = current();
        if (data.isMuteCamera() != value) { // only if changed
            data.setMuteCamera(value);
            setValue(data);
        }
    }

    public void toggleCamera() {
        ConferenceStatus data = current();
        data.setMuteCamera(!data.isMuteCamera());
        setValue(data);
    }

    /**
     * No comparison is made here, so repeating the same device name still notifies observers.
     */
    public void setCameraId(String s) {
        ConferenceStatus data = current();
        data.setCurrentCameraDeviceName(s);
        setValue(data);
    }

    public void setScalingType(RendererCommon.ScalingType t) {
        ConferenceStatus data = current();
        data.setScalingType(t);
        setValue(data);
    }

    /**
     * Returns the stored status, or a new one with all mute flags false, inactive and
     * SCALE_ASPECT_BALANCED, which is kept only once a caller publishes it.
     */
    private ConferenceStatus current() {
        ConferenceStatus data = getValue();
        return data == null ? new ConferenceStatus() : data;
    }
}
