/*
 * Runs a Pexip call in three steps. A token request joins the room. Participant events from the
 * node then fill a map keyed by UUID. The offer goes to the node only once both the local
 * description and the end of ICE gathering are in, and the node's answer is passed back as the
 * remote description and then acknowledged. Results arrive on RxJava io threads. The synchronized
 * methods guard the offer state, and every subscription sits in one CompositeDisposable that
 * disconnectFromRoom clears.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipCallDisconnected;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipChatMessage;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipConferenceUpdated;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipDisconnect;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipLayout;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipant;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipantUuid;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipPresenter;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRequestToken;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipStage;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipWebRTCCalls;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.webrtc.conference.AppRtcClient;
import com.taldavo.sdk.internal.webrtc.conference.WebRtcEventListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * AppRtcClient for a Pexip conference node: a token joins the room, the node's events tell who is
 * in it, and the local offer, sent once ICE gathering is complete, is answered by the calls
 * request. The node takes no trickled candidates.
 */
public class PexipRtcClient implements AppRtcClient, ConferenceListener {
    private static final String TAG = PexipRtcClient.class.getName();

    private final VideoConfig videoConfig;
    private final WebRtcEventListener events;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A ConcurrentHashMap so areParticipantsConnected can read while the event methods, which are
     * not synchronized, write.
     */
    private final Map<String, PexipParticipant> participants = new ConcurrentHashMap<>();
    private PexipConferenceClient conferenceClient;
    private LogListener remoteLogger;
    /**
     * Taken from the token; the calls and acknowledge requests both use it.
     */
    private String participantUuid;
    private SessionDescription localDescription;
    /**
     * These two flags, with localDescription, gate callIfReady; only disconnectFromRoom resets
     * them.
     */
    private boolean iceGatheringComplete;
    private boolean callRequested;

    public PexipRtcClient(@NonNull VideoConfig videoConfig, @NonNull WebRtcEventListener events) {
        this.videoConfig = videoConfig;
        this.events = events;
    }

    @Override
    public void connectToRoom(RoomConnectionParameters params) {
        Logger.debug("VIDEO", TAG, "connectToRoom");
        // Runs first so any earlier client is closed and its subscriptions and offer state are
        // dropped before the new room.
        disconnectFromRoom();
        conferenceClient = new PexipConferenceClient(videoConfig, params.roomUrl, params.roomId);
        conferenceClient.setLogger(remoteLogger);
        // Callbacks keep the client they were started on, so a later reconnect that replaces the
        // field cannot redirect them.
        final PexipConferenceClient client = conferenceClient;
        disposables.add(client.requestToken(params.roomPassword, params.displayName)
                .subscribeOn(Schedulers.io())
                .subscribe(token -> onTokenReceived(client, token), error -> events.onChannelError("request token failed: " + error.getMessage())));
    }

    private void onTokenReceived(PexipConferenceClient client, PexipRequestToken token) {
        participantUuid = token.getParticipantUuid();
        client.startTokenRefreshPolling();
        client.subscribe(this);
        // Reported only after polling has started and this listener is subscribed, with the
        // participant UUID and an empty list.
        events.onConnectedToRoom(new AppRtcRoomParameters(participantUuid, true, new ArrayList<>(), true));
    }

    @Override
    public synchronized void disconnectFromRoom() {
        // clear() disposes the pending requests but leaves the container usable for the next
        // connectToRoom, unlike dispose().
        disposables.clear();
        participants.clear();
        localDescription = null;
        iceGatheringComplete = false;
        callRequested = false;
        final PexipConferenceClient client = conferenceClient;
        conferenceClient = null;
        if (client != null) {
            // closing releases the token with a blocking request
            Schedulers.io().scheduleDirect(client::close);
        }
    }

    @Override
    public synchronized void sendLocalDescription(SessionDescription sdp) {
        localDescription = sdp;
        callIfReady();
    }

    @Override
    public synchronized void sendIceGatheringComplete() {
        iceGatheringComplete = true;
        callIfReady();
    }

    /**
     * Sends the offer once every condition holds, whichever of sendLocalDescription and
     * sendIceGatheringComplete arrives last. For example, if gathering completes first, the flag
     * is set and nothing happens; the later description then triggers the request.
     */
    private void callIfReady() {
        final PexipConferenceClient client = conferenceClient;
        if (client == null || localDescription == null || !iceGatheringComplete || callRequested) {
            return;
        }
        // Set before subscribing so a repeated trigger cannot send a second offer; only
        // disconnectFromRoom clears it.
        callRequested = true;
        disposables.add(client.webRtcCalls(localDescription.description, participantUuid)
                .subscribeOn(Schedulers.io())
                .subscribe(calls -> onCallAnswered(client, calls), error -> events.onChannelError("calls failed: " + error.getMessage())));
    }

    private void onCallAnswered(PexipConferenceClient client, PexipWebRTCCalls calls) {
        // The remote description is set before the acknowledge request goes out with the call UUID
        // from the answer.
        events.onRemoteDescription(new SessionDescription("answer", calls.getSdp()));
        disposables.add(client.acknowledge(participantUuid, calls.getCallUuid())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Logger.debug("VIDEO", TAG, "call acknowledged"),
                        error -> events.onChannelError("ack failed: " + error.getMessage())));
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        // The offer is sent only after gathering completes, so its SDP already holds every
        // candidate.
        Logger.debug("VIDEO", TAG, "candidate kept in the offer");
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        Logger.debug("VIDEO", TAG, "candidate removals not sent");
    }

    @Override
    public boolean areParticipantsConnected(Set<String> participantIds) {
        // An empty set returns true. Otherwise every given id must be in the current map.
        return participants.keySet().containsAll(participantIds);
    }

    @Override
    public void setRemoteLogger(LogListener remoteLogger) {
        // Kept so that each client made later in connectToRoom gets it as well.
        this.remoteLogger = remoteLogger;
        if (conferenceClient != null) {
            conferenceClient.setLogger(remoteLogger);
        }
    }

    @Override
    public void onParticipantCreate(PexipParticipant participant) {
        participants.put(participant.getUuid(), participant);
        events.onParticipantsChanged();
    }

    @Override
    public void onParticipantUpdate(PexipParticipant participant) {
        participants.put(participant.getUuid(), participant);
        events.onParticipantsChanged();
    }

    @Override
    public void onParticipantDelete(PexipParticipantUuid uuid) {
        participants.remove(uuid.getUuid());
        events.onParticipantsChanged();
    }

    @Override
    public void onParticipantSyncBegin() {
        // No notification here; listeners are told once at onParticipantSyncEnd, after the full
        // list has arrived.
        participants.clear();
    }

    @Override
    public void onParticipantSyncEnd() {
        events.onParticipantsChanged();
    }

    @Override
    public void onStage(List<PexipStage> stages) {
        // the stage is ordered by index; its first entry with voice activity is speaking
        for (PexipStage stage : stages) {
            // With stages [A vad 0, B vad 50], B is reported. When no stage has voice activity,
            // nothing is reported and the last speaker stands.
            if (stage.getVad() > 0) {
                PexipParticipant speaker = participants.get(stage.getParticipantUuid());
                // The name is null when the speaker is not in the participant map.
                events.onSpeakerChanged(stage.getParticipantUuid(), speaker != null ? speaker.getDisplayName() : null);
                return;
            }
        }
    }

    @Override
    public void onCallDisconnected(PexipCallDisconnected callDisconnected) {
        events.onChannelClosed(callDisconnected.getReason());
    }

    @Override
    public void onDisconnect(PexipDisconnect disconnect) {
        events.onChannelClosed(disconnect.getReason());
    }

    @Override
    public void onConferenceUpdate(PexipConferenceUpdated updated) {
        // This event and the remaining ones are only logged.
        Logger.debug("VIDEO", TAG, "conference updated");
    }

    @Override
    public void onLayout(PexipLayout layout) {
        Logger.debug("VIDEO", TAG, "layout changed");
    }

    @Override
    public void onMessageReceived(PexipChatMessage chatMessage) {
        Logger.debug("VIDEO", TAG, "conference message received");
    }

    @Override
    public void onPresentationStart(PexipPresenter presenter) {
        Logger.debug("VIDEO", TAG, "presentation started");
    }

    @Override
    public void onPresentationStop() {
        Logger.debug("VIDEO", TAG, "presentation stopped");
    }

    @Override
    public void onPresentationFrame() {
        Logger.debug("VIDEO", TAG, "presentation frame");
    }
}
