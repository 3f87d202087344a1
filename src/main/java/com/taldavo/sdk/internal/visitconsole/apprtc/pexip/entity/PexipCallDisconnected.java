/*
 * Gson form of the node's call-disconnected event. PexipRtcClient reads only its reason.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipCallDisconnected {
    @Expose
    @SerializedName("call_uuid")
    private String callUuid;
    @Expose
    @SerializedName("reason")
    private String reason;

    public String getCallUuid() {
        return callUuid;
    }

    public String getReason() {
        return reason;
    }
}
