/*
 * Abstract base for the settings handed to a conference player. At construction it copies, from
 * the SDK and its system configuration, the multi-participant switch, the invite limit, the TURN
 * servers, the locale, the log endpoint, the high-contrast flag and the anonymous auth value, plus
 * the href of the given entity. Room data and the visit container are protected and are not set
 * here, so subclasses fill them. The Android Context arrives separately through setContext.
 */
package com.taldavo.sdk.internal.visitconsole.config;

import android.content.Context;

import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.TurnServerConfiguration;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceRoomData;
import com.taldavo.sdk.internal.visitconsole.visit.VisitContainer;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Locale;

/**
 * Class for passing video config info.
 * This is to be overridden by the specific video provider config.
 */
public abstract class VideoConfig extends AbsParcelableEntity {

    private Context context;
    @Expose
    protected ConferenceRoomData conferenceRoomData;

    @Expose
    protected VisitContainer visitContainer;

    @Expose
    private List<TurnServerConfiguration> turnServers;
    @Expose
    private boolean highContrastMode;
    @Expose
    private String anonymousAuth;

    @Expose
    private Locale preferredLocale;

    @Expose
    private boolean multipleVideoParticipantsEnabled;

    @Expose
    private int maxVideoInvites;

    @Expose
    private String logMessageUrl;

    @Expose
    private String href;

    public VideoConfig(AWSDKImpl sdk, AbsIdEntity entity) {
        // The cast assumes getConfiguration returns SystemConfigurationImpl; any other
        // implementation throws ClassCastException here.
        SystemConfigurationImpl systemConfiguration = (SystemConfigurationImpl) sdk.getConfiguration();
        multipleVideoParticipantsEnabled = systemConfiguration.isMultipleVideoParticipantsEnabled();
        maxVideoInvites = systemConfiguration.getMaxVideoInvites();
        turnServers = systemConfiguration.getTurnServerConfigurations();
        // Each value is read once, here; the getters return what was captured at construction and
        // do not ask sdk again.
        preferredLocale = sdk.getPreferredLocale();
        // Looks up the base link named logMessage and keeps only its URL string.
        logMessageUrl = sdk.getBaseLink("logMessage").getUrl();
        highContrastMode = sdk.isEnableHighContrastMode();
        anonymousAuth = sdk.getAnonymousAuth();
        // Only the entity's href is kept, not the entity itself.
        href = entity.getHref();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ConferenceRoomData getConferenceRoomData() {
        return conferenceRoomData;
    }

    public Context getContext() {
        return context;
    }

    public String getHref() {
        return href;
    }

    public String getLogMessageUrl() {
        return logMessageUrl;
    }

    public List<TurnServerConfiguration> getTurnServers() {
        return turnServers;
    }

    public VisitContainer getVisitContainer() {
        return visitContainer;
    }

    public int getMaxVideoInvites() {
        return maxVideoInvites;
    }

    public Locale getPreferredLocale() {
        return preferredLocale;
    }

    public boolean isHighContrastMode() {
        return highContrastMode;
    }

    public boolean isMultipleVideoParticipantsEnabled() {
        return multipleVideoParticipantsEnabled;
    }

    public String getAnonymousAuth() {
        return anonymousAuth;
    }
}
