/*
 * Holds a participant uuid filled in by Gson from JSON; with no setter, only deserialization sets
 * it.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipParticipantUuid {
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
