/*
 * Builds a guest's video settings from a participant record; unlike the consumer variant, it sets
 * no visit container.
 */
package com.taldavo.sdk.internal.visitconsole.config;

import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceRoomData;

/**
 * Video config of a guest joining a visit's conference under the guest's display name.
 */
public class GuestVideoConfig extends VideoConfig {

    public static final ParcelableCreator<GuestVideoConfig> CREATOR = new ParcelableCreator<>(GuestVideoConfig.class);

    public GuestVideoConfig(AWSDKImpl sdk, VideoParticipantImpl participant) {
        super(sdk, participant);
        // With no conference on the participant, conferenceRoomData is left as the superclass
        // constructor set it.
        if (participant.getConference() != null) {
            // The cast throws ClassCastException if the SDK's configuration is any other
            // implementation.
            conferenceRoomData = new ConferenceRoomData(participant.getConference(), participant.getDisplayName(),
                    (SystemConfigurationImpl) sdk.getConfiguration());
        }
    }
}
