/*
 * Builds the video settings for a consumer from a visit, always wrapping the visit in a container
 * and adding room data only when the visit has a conference.
 */
package com.taldavo.sdk.internal.visitconsole.config;

import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceRoomData;
import com.taldavo.sdk.internal.visitconsole.visit.VisitContainer;

/**
 * Video config of a consumer's visit: the visit's data and its conference room, joined under the
 * consumer's name.
 */
public class ConsumerVideoConfig extends VideoConfig {

    public static final ParcelableCreator<ConsumerVideoConfig> CREATOR = new ParcelableCreator<>(ConsumerVideoConfig.class);

    public ConsumerVideoConfig(AWSDKImpl sdk, VisitImpl visit) {
        super(sdk, visit);
        visitContainer = new VisitContainer(visit);
        // Without a conference, conferenceRoomData keeps whatever the superclass constructor left;
        // when one exists, the visit's consumer must be non-null for getFullName.
        if (visit.getConference() != null) {
            // The cast throws ClassCastException if the SDK returns any other configuration
            // implementation.
            conferenceRoomData = new ConferenceRoomData(visit.getConference(), visit.getConsumer().getFullName(),
                    (SystemConfigurationImpl) sdk.getConfiguration());
        }
    }
}
