/*
 * Token response for joining a conference. On top of the token and expiry held by PexipToken, it
 * carries the participant uuid, display name, role, two service types, STUN server URLs, a server
 * version and the chat and analytics flags, each filled from its snake_case JSON key.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipRequestToken extends PexipToken {
    @Expose
    @SerializedName("analytics_enabled")
    private boolean analayticsEnabled;
    @Expose
    @SerializedName("chat_enabled")
    private boolean chatEnabled;
    @Expose
    @SerializedName("current_service_type")
    private String currentServiceType;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("participant_uuid")
    private String participantUuid;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    /**
     * Array of STUN server entries; null when the key is absent.
     */
    @Expose
    @SerializedName("stun")
    private PexipUrl[] stun;
    @Expose
    @SerializedName("version")
    private PexipVersion version;

    /**
     * The only declared constructor. It sets just the PexipToken part and leaves every field here
     * at its default, false or null.
     */
    @VisibleForTesting
    public PexipRequestToken(String token, int expires) {
        super(token, expires);
    }

    public String getCurrentServiceType() {
        return currentServiceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAnalayticsEnabled() {
        return analayticsEnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getParticipantUuid() {
        return participantUuid;
    }

    public String getRole() {
        return role;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Returns the array itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public PexipUrl[] getStun() {
        return stun;
    }

    public PexipVersion getVersion() {
        return version;
    }
}
