/*
 * A write-only request body whose single display name is serialized by Gson under display_name.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipRequestTokenRequest {
    @Expose
    @SerializedName("display_name")
    private String displayName;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
