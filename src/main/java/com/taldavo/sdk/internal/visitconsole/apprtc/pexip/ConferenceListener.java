/*
 * Receives the conference node's server-sent events one method per event, with the payload parsed
 * into its entity type. PexipRtcClient implements it and registers itself with the conference
 * client once it has a token.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip;

import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipCallDisconnected;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipChatMessage;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipConferenceUpdated;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipDisconnect;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipLayout;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipant;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipantUuid;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipPresenter;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipStage;

import java.util.List;

/**
 * Receives the conference node's server-sent events, as PexipConferenceClient parses them.
 */
interface ConferenceListener {
    /**
     * PexipRtcClient stores the participant under its UUID, replacing any earlier entry.
     */
    void onParticipantCreate(PexipParticipant participant);

    void onParticipantUpdate(PexipParticipant participant);

    void onParticipantDelete(PexipParticipantUuid uuid);

    /**
     * Opens a full resend of the participant list; PexipRtcClient empties its map here and reports
     * the change only at sync end.
     */
    void onParticipantSyncBegin();

    void onParticipantSyncEnd();

    void onConferenceUpdate(PexipConferenceUpdated updated);

    void onLayout(PexipLayout layout);

    void onMessageReceived(PexipChatMessage chatMessage);

    /**
     * Stages arrive as one list, ordered by index.
     */
    void onStage(List<PexipStage> stages);

    /**
     * Both this and onDisconnect end the channel with the reason the node gives.
     */
    void onCallDisconnected(PexipCallDisconnected callDisconnected);

    void onDisconnect(PexipDisconnect disconnect);

    void onPresentationStart(PexipPresenter presenter);

    void onPresentationStop();

    void onPresentationFrame();
}
