/*
 * Polls a single video participant and emits VideoResponse results on its own subject, identifying
 * itself with the anonymous auth value from the config instead of a bearer header. Each poll
 * emission requests the participant, and any request error is logged and replaced with Observable.empty(),
 * with no retry counting and no change to the poll state. Only errors that reach the subscriber
 * publish code 1 and dispose polling.
 */
package com.taldavo.sdk.internal.visit.poll;

import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.entity.wrapper.VideoParticipantWrapper;
import com.taldavo.sdk.internal.visit.result2.VideoResponse;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;


public class ParticipantDelegate extends VisitDelegate<Subject<VideoResponse>,
        VideoParticipantWrapper, VideoParticipantImpl> {
    private static final String tag = "com.taldavo.sdk.internal.d.d.c";

    // serialized, as the request callbacks that publish may run on several network threads at once
    private final Subject<VideoResponse> subject = PublishSubject.<VideoResponse>create().toSerialized();

    private String participantId;

    public ParticipantDelegate(VideoConfig config) {
        super(config);
        // Sent as the first argument of both participant requests, in the position where
        // ConferenceDelegate passes a bearer header.
        this.participantId = config.getAnonymousAuth();
    }

    @Override
    protected Disposable subscribeToPoll(Observable pollFlow,
                                            VisitPollState state) {
        Consumer<VideoParticipantWrapper> onPollNext = this::handlePollResponse;
        Consumer<Throwable> onPollError = this::handlePollFailure;
        return pollFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(onPollNext, onPollError);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Subject<VideoResponse> getSubject() {
        return subject;
    }

    public void sendConnected() {
        logInfo("sendConnected() - starting");

        // Always reports connected as "true"; the result goes to an entity callback with code 2.
        visitApi
                .updateVideoParticipantConnectionStatus(participantId,
                        apiUtil.getEndpoint(visitUrl),
                        Boolean.TRUE.toString())
                .enqueue(createRequest(2, "sendConnected()"));
    }

    /**
     * Returns Observable.empty() for any throwable, even null; only the log call differs between the two
     * cases.
     */
    private ObservableSource handlePollError(Throwable throwable) throws Exception {
        if (throwable == null) {
            logDebug("poll failure. sending empty.");
        } else {
            logError("poll failure. throwable: ", throwable);
        }

        return Observable.empty();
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
    public Function createPollMapper(VisitPollState pollState) {
        // pollState is not consulted here; the mapper depends only on this delegate.
        Function<Throwable, ObservableSource> pollErrMapper =
                this::handlePollError;

        return Object -> requestParticipantPoll(pollErrMapper, Object);
    }

    private Object requestParticipantPoll(Function pollErrMapper, Object Object)
            throws Exception {
        // Errors from the participant request are routed through pollErrMapper via s.
        return visitApi.getVideoParticipant(participantId, apiUtil.getEndpoint(visitUrl))
                .onErrorResumeNext(pollErrMapper);
    }
}
