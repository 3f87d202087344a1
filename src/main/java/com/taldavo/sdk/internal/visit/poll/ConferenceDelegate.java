/*
 * Drives a video visit: it polls the visit URL for the latest VisitImpl, stores each update (also
 * applying it to the VisitContainer) and emits VisitResponse results on one subject. It also sends
 * member actions such as ending, cancelling, extending, chatting, inviting guests and reporting
 * metrics; each action takes its URL from the current visit's links and uses a callback tagged
 * with its own numeric code. These actions need an entity from a prior poll or publish, because
 * they call getEntity() without a null check. While polling is stopped, request errors are counted
 * against maxEndRetries, and a failure reaching the subscriber publishes code 1 and disposes
 * everything.
 */
package com.taldavo.sdk.internal.visit.poll;

import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.entity.wrapper.VisitWrapper;
import com.taldavo.sdk.internal.visit.callback.ChatReportCallback;
import com.taldavo.sdk.internal.visit.callback.GuestInvitesCallback;
import com.taldavo.sdk.internal.visit.callback.VoidResponseCallback;
import com.taldavo.sdk.internal.visit.result2.VisitResponse;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.internal.visitconsole.visit.VisitContainer;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;


import java.util.List;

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

public class ConferenceDelegate extends VisitDelegate<Subject<VisitResponse>, VisitWrapper,
        VisitImpl> {

    private static final String tag = "com.taldavo.sdk.internal.d.d.b";

    /**
     * Created once by PublishSubject.create() and returned by getSubject, so every publish call and
     * publishPayload emit on this same instance. Serialized, as the request callbacks that publish
     * may run on several network threads at once.
     */
    private final Subject<VisitResponse> subject = PublishSubject.<VisitResponse>create().toSerialized();

    private VisitContainer visitContainer;

    public ConferenceDelegate(VideoConfig config) {
        super(config);
        // Receives every entity stored through setEntity.
        this.visitContainer = config.getVisitContainer();
    }

    @Override
    protected Disposable subscribeToPoll(Observable pollFlow,
                                            VisitPollState state) {
        // Updates go to handlePollResponse; errors that reach the subscriber go to
        // handlePollFailure together with the same poll state.
        Consumer<VisitWrapper> onPollNext = wrapper -> handlePollResponse(wrapper);
        Consumer<Throwable> onPollError = e -> handlePollFailure(state, e);
        return pollFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(onPollNext, onPollError);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Subject<VisitResponse> getSubject() {
        return subject;
    }

    public void cancelVisit() {
        logInfo("cancelVisitDueToFailure() - starting");

        // Needs a current entity with a cancelVisit link; the final argument true is passed
        // unchanged to the API.
        String url = getEntity().getLink("cancelVisit").getUrl();
        visitApi.cancelVisit(buildAuthHeader(url), apiUtil.getEndpoint(url), true)
                .enqueue(createVoidRequest(5, "cancelVisitDueToFailure()"));
    }

    public void endVisit() {
        logInfo("endVisit() - starting");

        String url = getEntity().getLink("endVisit").getUrl();

        // Marks the local visit as ended by the member before the request is sent, so results
        // built afterwards carry that reason.
        getEntity().setEndReason("MEMBER_END");

        visitApi.endVisit(buildAuthHeader(url), apiUtil.getEndpoint(url))
                .enqueue(createVoidRequest(1, "endVisit()"));
    }

    public void fetchGuestInvites() {
        logInfo("getGuestInvites() - starting");

        String url = getEntity().getLink("existingInvites").getUrl();
        String authToken = buildAuthHeader(url);
        visitApi.getGuestInvites(authToken, apiUtil.getEndpoint(url)).enqueue(
                new GuestInvitesCallback(this, 11, "getGuestInvites()"));
    }

    public void initiateIvr() {
        logInfo("initiateIvr() - starting");

        String url = getEntity().getLink("callback").getUrl();
        String authToken = buildAuthHeader(url);
        visitApi.initiateIVRInternal(authToken, apiUtil.getEndpoint(url), false, false)
                .enqueue(createVoidRequest(8, "initiateIvr()"));
    }

    public void wrapUp() {
        logInfo("wrapUp()");
        String authToken = buildAuthHeader(visitUrl);
        // Fetches the visit at visitUrl through an entity callback with code 10 rather than a void
        // one.
        visitApi.getVisit(authToken, apiUtil.getEndpoint(visitUrl), null)
                .enqueue(createRequest(10, "wrapUp()"));
    }

    @Override
    protected VisitResponse createResult(int code, int retries, Throwable error) {
        return new VisitResponse(getEntity(), code, retries, error);
    }

    private ObservableSource handlePollError(VisitPollState pollState,
                                          Throwable throwable) throws Exception {
        // While polling is stopped, errors are counted: with maxEndRetries at 3, failure counts 0
        // to 2 are recorded and fall through to the shared path below, and at a count of 3 the
        // error is handed back through Observable.f instead.
        if (pollState.isPollStopped()) {
            if (pollState.getPollFailureCount() == maxEndRetries) {
                logInfo("polling failed during end");

                return Observable.error(throwable);
            } else {
                // After recording, execution continues below, so polling is still disabled and
                // Observable.empty() is returned.
                pollState.recordPollFailure(maxEndRetries);
                logInfo("incremented poll failure");
            }
        }

        logError("poll failure - returning empty", throwable);
        // Every error outside the final end case disables polling in the shared state.
        pollState.setPollingEnabled(false);
        return Observable.empty();
    }


    private void handlePollResponse(VisitWrapper visitWrapper) throws Exception {
        // A null wrapper is only logged, leaving the stored entity and the subject untouched.
        if (visitWrapper != null) {
            logInfo("received update from poll");
            publishEntity(visitWrapper.getEntity());
        } else {
            logDebug("poll - visit response null. Network unavailable?");
        }
    }

    private void handlePollFailure(VisitPollState pollState,
                                   Throwable throwable) throws Exception {
        logError("Visit poll failed - consumer ended = " + pollState.isPollStopped(), throwable);
        // Reports failure with code 1 and then disposes, which stops further polls.
        publishFailure(1, throwable);
        dispose();
    }

    @Override
    protected Function createPollMapper(VisitPollState pollState) {
        // Binds pollState so that every request's error handler sees the same failure count.
        Function<Throwable, ObservableSource> pollErrMapper =
                throwable -> handlePollError(pollState, throwable);

        // Each emission triggers requestVisitPoll with the shared state and error mapper.
        return Object -> requestVisitPoll(pollState, pollErrMapper, Object);
    }

    @Override
    protected String getEncryptedId() {
        // Null-safe, so remote logs sent before the first visit arrives go out without an
        // engagement parameter.
        return getEntity() != null ? getEntity().getEntityId().getEncryptedId() : null;
    }

    private Object requestVisitPoll(VisitPollState pollState, Function pollErrMapper, Object Object)
            throws Exception {
        logInfo("sending visit poll request");
        // Sends the state's poll timestamp with each request and routes any request error through
        // pollErrMapper via s.
        return visitApi.getVisitRx(buildAuthHeader(visitUrl),
                apiUtil.getEndpoint(visitUrl), pollState.getPollTimestamp(), true)
                .onErrorResumeNext(pollErrMapper);
    }

    public void sendMetrics(ConferencePlayerMetrics metrics, boolean reportableException) {
        // Needs a current entity; even this log line reads the visit's id.
        logInfo("sendMetrics() for visit ID: " + getEntity().getEntityId().getEncryptedId()
                + " - starting");

        String url = getEntity().getLink("videoMetricsMember").getUrl();
        visitApi.sendVideoMetrics(buildAuthHeader(url),
                apiUtil.getEndpoint(url),
                metrics.isUserConnected(), metrics.isConferenceActive(), metrics.getFailureReason(),
                metrics.getManualRefreshCount(), metrics.getAutoRefreshCount(), metrics.getVideoPlatform(),
                reportableException)
                .enqueue(createVoidRequest(3, "sendMetrics()"));
    }

    public void sendConnected(boolean connected, @Nullable String providerToken) {
        logInfo("sendConnected() - starting");

        // Identifies the connection by the consumer's encrypted id, not the visit's; providerToken
        // may be null.
        String encryptedId = getEntity().getConsumer().getEntityId().getEncryptedId();

        // Unlike the void requests, the result goes to an entity callback with code 2.
        visitApi.updateVisitConnectionStatus(buildAuthHeader(visitUrl),
                apiUtil.getEndpoint(visitUrl),
                encryptedId,
                Boolean.toString(connected), providerToken)
                .enqueue(createRequest(2, "sendConnected()"));
    }

    public void inviteGuests(List<String> emails) {
        logInfo("inviteGuests() - starting");

        String url = getEntity().getLink("inviteGuests").getUrl();

        // Builds its VoidResponseCallback directly with code 7, using the same arguments that
        // createVoidRequest would pass.
        visitApi.inviteVideoGuests(buildAuthHeader(url), apiUtil.getEndpoint(url), emails)
                .enqueue(new VoidResponseCallback<>(this, 7, "inviteGuests()"));
    }

    public void confirmExtension(boolean isExtend) {
        logInfo("confirmExtension(): " + (isExtend ? "Yes" : "No") + " - staring");

        String url = getEntity().getLink("extendVisit").getUrl();
        visitApi.extendVisit(buildAuthHeader(url), apiUtil.getEndpoint(url), isExtend)
                .enqueue(createVoidRequest(4, "confirmExtension()"));
    }

    public void addChatMessage(Long index, String message) {
        logInfo("addChatMessage() - starting");

        String url = getEntity().getLink("addChatMessage").getUrl();
        String authToken = buildAuthHeader(url);
        // Passes the message and index to the API; the result goes to a ChatReportCallback with
        // code 12.
        visitApi.addChatMessage(authToken, apiUtil.getEndpoint(url), message, index).enqueue(
                new ChatReportCallback(this, 12, "addChatMessage()"));
    }

    @Override
    protected void setEntity(VisitImpl visit) {
        // Calling super first keeps getEntity() current before the container is updated.
        super.setEntity(visit);
        visitContainer.applyToVisit(visit);
    }

    public void publishPayload(@Nullable Object payload, int code) {
        // Works like publishResult with zero retries and no error, except that the payload is
        // attached before emitting.
        VisitResponse visitResponse = createResult(code, 0, null);
        visitResponse.setPayload(payload);

        getSubject().onNext(visitResponse);
    }
}
