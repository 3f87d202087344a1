/*
 * Holds a disconnect reason that Gson reads from or writes to JSON under the key reason.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipDisconnect {
    @Expose
    @SerializedName("reason")
    private String reason;

    public PexipDisconnect(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
