package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a stage event: a participant, its place on the stage and its voice activity.
 */
public class PexipStage {
    @Expose
    @SerializedName("participant_uuid")
    private String participantUuid;
    @Expose
    @SerializedName("vad")
    private int vad;

    public String getParticipantUuid() {
        return participantUuid;
    }

    public int getVad() {
        return vad;
    }
}
