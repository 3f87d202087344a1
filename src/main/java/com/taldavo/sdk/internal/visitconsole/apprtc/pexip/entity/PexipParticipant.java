/*
 * Gson model of one conference participant record, with each field bound to a snake_case JSON key
 * by @SerializedName. Most members are plain getters. The yes/no style fields arrive as strings
 * and become booleans by a case-insensitive match against "yes", or against "on" for encryption,
 * so null, empty or any other text reads as false. has_media, is_external and
 * is_streaming_conference are JSON booleans and are returned as read.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PexipParticipant {
    /**
     * Only these two words count as true, in any letter case: "Yes" and "ON" give true, while
     * "true", "1" and null give false.
     */
    private static final String YES = "yes";
    private static final String ON = "on";

    @Expose
    @SerializedName("call_direction")
    private String callDirection;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("external_node_uuid")
    private String externalNodeUuid;
    @Expose
    @SerializedName("has_media")
    private boolean hasMedia;
    /**
     * Kept as the raw string; the only way out is isAudioOnlyCall, which turns it into a boolean.
     */
    @Expose
    @SerializedName("is_audio_only_call")
    private String isAudioOnlyCall;
    @Expose
    @SerializedName("is_external")
    private boolean isExternal;
    /**
     * Raw string like isAudioOnlyCall; isMuted reads it as true only for "yes" in any case.
     */
    @Expose
    @SerializedName("is_muted")
    private String isMuted;
    @Expose
    @SerializedName("is_presenting")
    private String isPresenting;
    @Expose
    @SerializedName("is_streaming_conference")
    private boolean isStreamingConference;
    @Expose
    @SerializedName("is_video_call")
    private String isVideoCall;
    @Expose
    @SerializedName("local_alias")
    private String localAlias;
    @Expose
    @SerializedName("overlay_text")
    private String overlayText;
    @Expose
    @SerializedName("protocol")
    private String protocol;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("rx_presentation_policy")
    private String rxPresentationPolicy;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    /**
     * Taken as a number; stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("spotlight")
    private double spotlight;
    /**
     * Also stays 0 when the key is absent; no conversion is applied on the way out.
     */
    @Expose
    @SerializedName("start_time")
    private double startTime;
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("vendor")
    private String vendor;
    /**
     * Unlike the other string flags, this one is tested against "on", not "yes", in isEncryption.
     */
    @Expose
    @SerializedName("encryption")
    private String encryption;

    public String getCallDirection() {
        return callDirection;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExternalNodeUuid() {
        return externalNodeUuid;
    }

    public String getLocalAlias() {
        return localAlias;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Returns the server string exactly as received, with no case change or check against a fixed
     * set.
     */
    public String getRole() {
        return role;
    }

    public String getRxPresentationPolicy() {
        return rxPresentationPolicy;
    }

    public String getServiceType() {
        return serviceType;
    }

    public double getSpotlight() {
        return spotlight;
    }

    public double getStartTime() {
        return startTime;
    }

    public String getUri() {
        return uri;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Plain JSON boolean; false when the key is absent.
     */
    public boolean hasMedia() {
        return hasMedia;
    }

    public boolean isAudioOnlyCall() {
        // Calling equalsIgnoreCase on the constant side means a null field yields false instead of
        // throwing.
        return YES.equalsIgnoreCase(isAudioOnlyCall);
    }

    public boolean isEncryption() {
        return ON.equalsIgnoreCase(encryption);
    }

    public boolean isExternal() {
        return isExternal;
    }

    public boolean isMuted() {
        return YES.equalsIgnoreCase(isMuted);
    }

    public boolean isPresenting() {
        return YES.equalsIgnoreCase(isPresenting);
    }

    public boolean isStreamingConference() {
        return isStreamingConference;
    }

    public boolean isVideoCall() {
        return YES.equalsIgnoreCase(isVideoCall);
    }
}
