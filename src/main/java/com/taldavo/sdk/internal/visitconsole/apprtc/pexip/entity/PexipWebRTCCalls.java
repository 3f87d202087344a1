package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a calls request: the new call's id and the node's SDP answer.
 */
public class PexipWebRTCCalls {
    @Expose
    @SerializedName("call_uuid")
    private String callUuid;
    @Expose
    @SerializedName("sdp")
    private String sdp;

    public String getCallUuid() {
        return callUuid;
    }

    public String getSdp() {
        return sdp;
    }
}
