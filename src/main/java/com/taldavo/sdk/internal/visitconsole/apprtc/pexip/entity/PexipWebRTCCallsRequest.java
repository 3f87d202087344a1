/*
 * Request body for a call that carries an SDP, a present value and a call type fixed at creation.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipWebRTCCallsRequest {
    /**
     * Starts as CallType.WEBRTC and has no setter, so every request sends that type.
     */
    @Expose
    @SerializedName("call_type")
    private String callType = CallType.WEBRTC;
    @Expose
    @SerializedName("sdp")
    private String sdp;
    /**
     * Stays null until setPresent is called; whether Gson writes a null field depends on its
     * configuration.
     */
    @Expose
    @SerializedName("present")
    private String present;

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public void setPresent(@Present String present) {
        this.present = present;
    }
}
