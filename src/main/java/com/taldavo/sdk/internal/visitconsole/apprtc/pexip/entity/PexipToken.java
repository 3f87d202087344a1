/*
 * Pairs a token string with its lifetime; Gson fills it from JSON, or code builds it through the
 * constructor.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipToken {
    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Lifetime in seconds.
     */
    @Expose
    @SerializedName("expires")
    private int expires;

    /**
     * Values are stored as given, with no check for a null token or a non-positive lifetime.
     */
    public PexipToken(String token, int expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public int getExpires() {
        return expires;
    }
}
