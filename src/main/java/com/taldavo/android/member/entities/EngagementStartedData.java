/*
 * Data for a started engagement: conference integrations, analytics events and a video-callback
 * flag. The two chat AI URLs are not stored; each time they are asked for,
 * ConferenceIntegrationUrls computes them from this object.
 */
package com.taldavo.android.member.entities;

import java.util.List;

public class EngagementStartedData extends AbsParcelableEntity implements IConferenceIntegrations {

    List<ConferenceIntegration> conferenceIntegrations;

    AnalyticsEventData[] analyticsData;

    /**
     * Stays false when the JSON omits it.
     */
    boolean videoCallbackSupportEnabled = false;

    public AnalyticsEventData[] getAnalyticsData() {
        return analyticsData;
    }

    @Override
    public List<ConferenceIntegration> getConferenceIntegrations() {
        return conferenceIntegrations;
    }

    public boolean isVideoCallbackSupportEnabled() {
        return videoCallbackSupportEnabled;
    }

    @Override
    public String getChatAIStatusUrl() {
        return ConferenceIntegrationUrls.getOrbitaWaitingRoomStatusUrl(this);
    }

    @Override
    public String getChatAIUrl() {
        return ConferenceIntegrationUrls.getOrbitaWaitingRoomAiUrl(this);
    }

    public static final AbsParcelableCreator<EngagementStartedData> CREATOR
            = new AbsParcelableCreator<>(EngagementStartedData.class);
}
