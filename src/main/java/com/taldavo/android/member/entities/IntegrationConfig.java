/*
 * Holds the two waiting-room URLs of a conference integration; it has no setters, so Gson fills
 * them, and it parcels as JSON through the shared creator.
 */
package com.taldavo.android.member.entities;

public class IntegrationConfig extends AbsParcelableEntity {

    private String waitingRoomStatusUrl;

    private String waitingRoomAIUrl;

    public String getWaitingRoomAIUrl() {
        return waitingRoomAIUrl;
    }

    public String getWaitingRoomStatusUrl() {
        return waitingRoomStatusUrl;
    }

    public static final AbsParcelableCreator<IntegrationConfig> CREATOR
            = new AbsParcelableCreator<>(IntegrationConfig.class);
}
