/*
 * Polls a single video participant and emits VideoResponse results on its own subject, identifying
 * itself with the anonymous auth value from the config instead of a bearer header. Each poll
 * emission requests the participant, and any request error is logged and replaced with h_2.e(),
 * with no retry counting and no change to the poll state. Only errors that reach the subscriber
 * publish code 1 and dispose polling.
 */
package com.taldavo.sdk.internal.visit.poll;

import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.entity.wrapper.VideoParticipantWrapper;
import com.taldavo.sdk.internal.visit.result2.VideoResponse;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import e.a.h_2;
import e.a.i_2;
import e.a.q.e_2;
import e.a.q.f_2;

public class ParticipantDelegate extends VisitDelegate<e.a.v.a<VideoResponse>,
        VideoParticipantWrapper, VideoParticipantImpl> {
    private static final String tag = "com.taldavo.sdk.internal.d.d.c";

    private final e.a.v.a<VideoResponse> subject = e.a.v.a.F();

    private String participantId;

    public ParticipantDelegate(VideoConfig config) {
        super(config);
        // Sent as the first argument of both participant requests, in the position where
        // ConferenceDelegate passes a bearer header.
        this.participantId = config.getAnonymousAuth();
    }

    @Override
    protected e.a.p.b_2 subscribeToPoll(h_2 pollFlow,
                                            VisitPollState state) {
        e_2<VideoParticipantWrapper> onPollNext = this::handlePollResponse;
        e_2<Throwable> onPollError = this::handlePollFailure;
        return pollFlow.q(e.a.o.b.a.a()).z(onPollNext, onPollError);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public e.a.v.a<VideoResponse> getSubject() {
        return subject;
    }

    public void sendConnected() {
        logInfo("sendConnected() - starting");

        // Always reports connected as "true"; the result goes to an entity callback with code 2.
        visitApi
                .updateVideoParticipantConnectionStatus(participantId,
                        apiUtil.getEndpoint(visitUrl),
                        Boolean.TRUE.toString())
                .F(createRequest(2, "sendConnected()"));
    }

    /**
     * Returns h_2.e() for any throwable, even null; only the log call differs between the two
     * cases.
     */
    private i_2 handlePollError(Throwable throwable) throws Exception {
        if (throwable == null) {
            logDebug("poll failure. sending empty.");
        } else {
            logError("poll failure. throwable: ", throwable);
        }

        return h_2.e();
    }

    @Override
    protected VideoResponse createResult(int code, int retries, Throwable error) {
        return new VideoResponse(getEntity(), code, retries, error);
    }

    private void handlePollResponse(VideoParticipantWrapper participantWrapper) throws Exception {
        if (participantWrapper != null) {
            logInfo("received updated video participant from poll");
            publishEntity(participantWrapper.getEntity());
        } else {
            logDebug("poll - video participant null. network unavailable ?");
        }
    }

    /**
     * Unlike ConferenceDelegate, it takes no poll state; it publishes failure code 1 and disposes.
     */
    private void handlePollFailure(Throwable throwable) throws Exception {
        logError("video participant poll failed", throwable);
        publishFailure(1, throwable);
        dispose();
    }

    @Override
    public f_2 createPollMapper(VisitPollState pollState) {
        // pollState is not consulted here; the mapper depends only on this delegate.
        f_2<Throwable, i_2> pollErrMapper =
                this::handlePollError;

        return Object -> requestParticipantPoll(pollErrMapper, Object);
    }

    private Object requestParticipantPoll(f_2 pollErrMapper, Object Object)
            throws Exception {
        // Errors from the participant request are routed through pollErrMapper via s.
        return visitApi.getVideoParticipant(participantId, apiUtil.getEndpoint(visitUrl))
                .s(pollErrMapper);
    }
}
