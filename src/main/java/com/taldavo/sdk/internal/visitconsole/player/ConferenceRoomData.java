package com.taldavo.sdk.internal.visitconsole.player;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.visit.Conference;
import com.google.gson.annotations.Expose;

public class ConferenceRoomData extends AbsParcelableEntity {

    public static final ParcelableCreator<ConferenceRoomData> CREATOR = new ParcelableCreator<>(ConferenceRoomData.class);

    @Expose
    private String modalityType;
    @Expose
    private String url;
    @Expose
    private String roomId;
    @Expose
    private String userName;
    @Expose
    private String password;
    @Expose
    private String displayName;

    @Expose
    private int maxMobileVideoBandwidthKbps;
    @Expose
    private int iceWebTimeoutSeconds;

    public ConferenceRoomData() {
    }

    public ConferenceRoomData(@NonNull Conference conference, String displayName, SystemConfigurationImpl systemConfiguration) {
        this.modalityType = conference.getModalityType();
        // a host given with its scheme keeps it; a plain scheme is kept only for a conference node on this machine
        this.url = conference.getHost().contains("://") ? withSecureScheme(conference.getHost()) : "https://" + conference.getHost();
        this.roomId = conference.getRoomId();
        // userName gets the same value as roomId, so getUserName and getRoomId return the same
        // string.
        this.userName = conference.getRoomId();
        this.password = conference.getPassword();
        this.displayName = displayName;
        // Both limits are copied once from the configuration and do not follow later changes
        // there.
        this.maxMobileVideoBandwidthKbps = systemConfiguration.getMaxMobileVideoBandwidthKbps();
        this.iceWebTimeoutSeconds = systemConfiguration.getIceWebTimeoutSeconds();
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIceWebTimeoutSeconds() {
        return iceWebTimeoutSeconds;
    }

    public int getMaxMobileVideoBandwidthKbps() {
        return maxMobileVideoBandwidthKbps;
    }

    public String getModalityType() {
        return modalityType;
    }

    public String getPassword() {
        return password;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Changes only the scheme: http becomes https and ws becomes wss, matched in any case.
     * Loopback hosts and every other scheme come back as the original string.
     */
    private static String withSecureScheme(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Counts as loopback: localhost in any case, any host starting with "127.", or ::1 with or
        // without brackets. A URL whose host cannot be parsed is never treated as local.
        boolean local = host != null && (host.equalsIgnoreCase("localhost") || host.startsWith("127.")
                || host.equals("::1") || host.equals("[::1]"));
        if (local) {
            return url;
        }
        if ("http".equalsIgnoreCase(uri.getScheme())) {
            return uri.buildUpon().scheme("https").build().toString();
        }
        if ("ws".equalsIgnoreCase(uri.getScheme())) {
            return uri.buildUpon().scheme("wss").build().toString();
        }
        // Any other scheme, including https, wss and unrecognized ones, passes through unchanged.
        return url;
    }
}
