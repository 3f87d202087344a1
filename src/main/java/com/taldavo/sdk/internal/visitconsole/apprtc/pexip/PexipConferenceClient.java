/*
 * Manages one participant's session in a conference. It requests a token, keeps it alive by
 * periodic refresh, uses it for the WebRTC calls and ack requests, and listens to the conference's
 * server-sent event stream, turning each event into a typed ConferenceListener callback.
 * pexipToken is shared state: every request, the refresh loop and SSE reconnects read it, and
 * requestToken and each successful refresh replace it. requestToken must come before webRtcCalls,
 * acknowledge, subscribe or startTokenRefreshPolling, which fail or do nothing without a token;
 * close ends the stream and releases the token. Releases that fail are kept in a static map and
 * retried the next time any instance starts polling.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.ApiCache;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.RetryWithDelay;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipCallDisconnected;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipChatMessage;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipConferenceUpdated;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipDisconnect;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipLayout;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipant;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipParticipantUuid;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipPresenter;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRefreshTokenWrapper;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRequestToken;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRequestTokenRequest;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipResponse;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipStage;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipToken;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipWebRTCCalls;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipWebRTCCallsRequest;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.here.oksse.ServerSentEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// @formatter:off
public class PexipConferenceClient implements ServerSentEvent.Listener {
    // @formatter:on
    private static final String CLASS_TAG = "com.taldavo.sdk.internal.visitconsole.apprtc.pexip.a";
    /**
     * Optional sink for the PexipClientEvent progress lines written by log; when null they are
     * dropped.
     */
    private LogListener logger;
    private APIUtil apiUtil;
    private ApiCache languageHelper;

    /**
     * Event stream opened by subscribe and closed by close.
     */
    private ServerSentEvent eventSource;
    private ConferenceListener conferenceListener;
    private String baseUrl;
    private String conferenceAlias;
    /**
     * Current token. It is set by requestToken, replaced on each successful refresh and read on
     * every later request, so a refreshed token is used without subscribing again.
     */
    private PexipToken pexipToken;
    /**
     * Handle of the running refresh loop; null when none runs, which stopTokenRefreshPolling
     * relies on.
     */
    private Disposable refreshDisposable = null;
    private int pollCount = 0;
    // conference alias -> token whose release failed; retried when polling starts again
    private static Map<String, String> pendingReleases = new HashMap<>();

    /**
     * Normalizes baseUrl to end in "/" (for example "host/pexip" becomes "host/pexip/") before
     * createApi and subscribe use it.
     */
    PexipConferenceClient(@NonNull VideoConfig videoConfig, @NonNull String baseUrl, @NonNull String conferenceAlias) {
        this.languageHelper = new ApiCache(videoConfig.getContext(), videoConfig.getPreferredLocale());
        this.apiUtil = new APIUtil();
        this.baseUrl = baseUrl;
        if (!this.baseUrl.endsWith("/")) {
            this.baseUrl += "/";
        }
        this.conferenceAlias = conferenceAlias;
    }

    /**
     * Accepts a response only when its status equals "success", ignoring case, and its result is
     * non-null. Anything else becomes an IllegalStateException, which fails the Rx chain that
     * called it.
     */
    private static Object unwrapResponse(PexipResponse response) throws Exception {
        String status = response.getStatus();
        Object unwrapped = response.getResult();
        if (!status.equalsIgnoreCase("success") || unwrapped == null) {
            throw new IllegalStateException("pexip request failed");
        }
        Logger.debug("VIDEO", CLASS_TAG, "pexip response unwrapped");

        return unwrapped;
    }

    /**
     * Wraps unwrapResponse as an Rx map function; the cast to T is unchecked, so the value is
     * whatever the result deserialized to.
     */
    private static <T> Function<PexipResponse<T>, T> unwrapResult() {
        return response -> (T) unwrapResponse(response);
    }

    /**
     * Sends the PIN as a header and only the display name in the body. On success the unwrapped
     * token is stored through saveToken before it is emitted, so later calls see it. Because
     * retryWhen comes before the maps, only failures of the HTTP call itself are resubscribed
     * through RetryWithDelay(6, 15, SECONDS); a non-success status raised by unwrapResult is not
     * retried.
     */
    Single<PexipRequestToken> requestToken(@NonNull String pin, @NonNull String displayName) {
        Logger.debug("VIDEO", CLASS_TAG, "requestToken");
        PexipRequestTokenRequest request = new PexipRequestTokenRequest();
        request.setDisplayName(displayName);

        Function<PexipRequestToken, PexipRequestToken> tokenHandler = this::saveToken;

        log("PexipClientEvent - Request Token Request Sent");
        return createApi().requestToken(pin, conferenceAlias, request)
                .retryWhen(new RetryWithDelay(6, 15, TimeUnit.SECONDS)).map(unwrapResult()).map(tokenHandler);
    }

    /**
     * Fails at once, without a request, when no token is held; otherwise acks the given call as
     * the given participant with the current token.
     */
    Completable acknowledge(@NonNull String participantUuid, @NonNull String callUuid) {
        Logger.debug("VIDEO", CLASS_TAG, "ack");
        if (pexipToken == null || pexipToken.getToken() == null) {
            Logger.error("VIDEO", CLASS_TAG, "ack failed no token");

            return Completable.error(new IllegalStateException("no pexip token"));
        }
        log("PexipClientEvent - Acknowledge Request Sent");
        return createApi().ack(pexipToken.getToken(), conferenceAlias, participantUuid, callUuid);
    }

    /**
     * Sends the SDP offer with present set to "main" and emits the unwrapped call result. Like
     * acknowledge, it errors without a request when there is no token.
     */
    Single<PexipWebRTCCalls> webRtcCalls(@NonNull String sdp, @NonNull String participantUuid) {
        Logger.debug("VIDEO", CLASS_TAG, "webRTCCalls");
        if (pexipToken == null || pexipToken.getToken() == null) {
            Logger.error("VIDEO", CLASS_TAG, "webRTCCalls failed no token");
            return Single.error(new IllegalStateException("no pexip token"));
        }
        PexipWebRTCCallsRequest request = new PexipWebRTCCallsRequest();
        request.setSdp(sdp);
        request.setPresent("main");

        log("PexipClientEvent - Calls Request Sent");
        return createApi().calls(pexipToken.getToken(), conferenceAlias, participantUuid, request)
                .map(unwrapResult());
    }

    /**
     * Stops the refresh loop first so no refresh runs on a token being released, then releases
     * synchronously for up to five seconds. Returns false when there is no token or the release
     * failed. A failed release is queued in pendingReleases for a later retry, and the stored
     * token is left in place.
     */
    boolean releaseToken() {
        boolean success = true;
        Logger.debug("VIDEO", CLASS_TAG, "releaseToken");
        stopTokenRefreshPolling();
        if (pexipToken == null || pexipToken.getToken() == null) {
            Logger.error("VIDEO", CLASS_TAG, "releaseToken - failed no token");
            success = false;
        } else {
            Throwable throwable = null;
            try {
                throwable = releaseTokenBlocking(conferenceAlias, pexipToken.getToken());
            } catch (RuntimeException exc) {
                Logger.error("VIDEO", CLASS_TAG, "rte during release token", exc);
                throwable = exc;
                // blockingGet throws a RuntimeException when the five seconds pass, and doOnError
                // never sees that case, so the token is queued here.
                synchronized (PexipConferenceClient.class) {
                    pendingReleases.put(conferenceAlias, pexipToken.getToken());
                }
            }
            success = throwable == null;
        }
        return success;
    }

    private void onReleaseTokenSuccess() throws Exception {
        log("PexipClientEvent - Release Token Response - Successful");
    }

    /**
     * Runs on the error path of the release call and queues the alias and token so
     * releaseOldTokens can try them again.
     */
    private void onReleaseTokenError(String conferenceAlias, String token, Throwable throwable) throws Exception {
        Logger.error("VIDEO", CLASS_TAG, "failed to release token", throwable);

        log("PexipClientEvent - Release Token Response - Failed with message: " + throwable.getMessage());
        synchronized (PexipConferenceClient.class) {
            pendingReleases.put(conferenceAlias, token);
        }
    }

    /**
     * Subscribes on the io scheduler and waits at most five seconds. blockingGet returns null on
     * success or returns the error, which has already gone through onReleaseTokenError; it throws
     * a RuntimeException if the time runs out.
     */
    private Throwable releaseTokenBlocking(String conferenceAlias, String pexipToken) {
        log("PexipClientEvent - Release Token Request Sent");
        return createApi()
                .releaseToken(pexipToken, conferenceAlias)
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> onReleaseTokenError(conferenceAlias, pexipToken, throwable))
                .doOnComplete(this::onReleaseTokenSuccess)
                .blockingGet(5, TimeUnit.SECONDS);

    }

    private PexipRequestToken saveToken(PexipRequestToken token) throws Exception {
        Logger.debug("VIDEO", CLASS_TAG, "token saved");
        this.pexipToken = token;
        return token;
    }

    /**
     * Swaps the shared map for an empty one under the class lock, then sends the releases outside
     * the lock so it is not held across network calls. Each release that fails again lands in the
     * new map, through onReleaseTokenError or the catch below, so it is tried on the next start.
     */
    private void releaseOldTokens() {
        Map<String, String> pending;
        synchronized (PexipConferenceClient.class) {
            Logger.debug("VIDEO", CLASS_TAG, "release " + pendingReleases.size() + " old tokens ");
            pending = pendingReleases;
            pendingReleases = new HashMap<>();
        }
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            try {
                releaseTokenBlocking(entry.getKey(), entry.getValue());
            } catch (RuntimeException exc) {
                Logger.error("VIDEO", CLASS_TAG, "rte during release token", exc);
                synchronized (PexipConferenceClient.class) {
                    pendingReleases.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Flushes earlier failed releases first, even when this client has no token; without a token
     * no polling starts.
     */
    void startTokenRefreshPolling() {
        Logger.debug("VIDEO", CLASS_TAG, "startTokenRefreshPolling");
        releaseOldTokens();
        if (pexipToken == null) {
            Logger.error("VIDEO", CLASS_TAG, "pexipToken is null");
            return;
        }
        // The API instance is built once and reused by every tick.
        PexipAPI api = createApi();

        // refresh at roughly a quarter of the token lifetime
        int interval = (pexipToken.getExpires() / 4) + 1;

        // Disposes any earlier loop so at most one refresh loop runs per client.
        stopTokenRefreshPolling();

        // The first tick comes after one interval: expires 120 gives (120 / 4) + 1 = 31 seconds,
        // and expires 0 still gives 1 second. Each tick sends one refresh, and retry()
        // resubscribes after any error, so a failed refresh restarts the timer instead of ending
        // polling. The interval is computed once here and is not recomputed from a refreshed
        // token's expiry.
        refreshDisposable = Observable.interval(interval, interval, TimeUnit.SECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMapSingle(l -> refreshTokenRequest(api, l))
                .retry()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRefreshTokenResponse, this::onRefreshTokenError);
    }

    /**
     * Reads pexipToken at each tick, so every refresh presents the token returned by the previous
     * one.
     */
    private SingleSource<PexipRefreshTokenWrapper> refreshTokenRequest(PexipAPI api, Long l) throws Exception {
        log("PexipClientEvent - Refresh Token Request Sent");
        return api.refreshToken(pexipToken.getToken(), conferenceAlias);
    }

    /**
     * Keeps the current token when the status is not "success" (ignoring case); otherwise adopts
     * the returned token for later requests and SSE reconnects.
     */
    private void onRefreshTokenResponse(PexipRefreshTokenWrapper response) throws Exception {
        if (response == null || !response.getStatus().equalsIgnoreCase("success")) {
            log("PexipClientEvent - Refresh Token Response - Failed with message: " + response.getStatus());
            return;
        }
        Logger.debug("VIDEO", CLASS_TAG, "token refreshed");
        log("PexipClientEvent - Refresh Token Response - Successful");
        pexipToken = response.getResult();
    }

    private void onRefreshTokenError(Throwable throwable) throws Exception {
        log("PexipClientEvent - Refresh Token Response - Failed with message: " + throwable.getMessage());
    }

    /**
     * Does nothing when no loop runs or it is already disposed; otherwise disposes it and clears
     * the handle.
     */
    @VisibleForTesting
    void stopTokenRefreshPolling() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            Logger.debug("VIDEO", CLASS_TAG,"stopTokenRefreshPolling");
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    /**
     * Stores the listener before any check, so a missing token or bad base URL reaches it as
     * onDisconnect instead of an exception. The stream opens at the base path plus
     * api/client/v2/conferences/{alias}/events, e.g. ".../api/client/v2/conferences/room1/events"
     * for alias room1, with the token as a header. The alias is added as one segment, so OkHttp
     * percent-encodes any "/" in it.
     */
    void subscribe(@NonNull ConferenceListener conferenceListener) {
        Logger.debug("VIDEO", CLASS_TAG, "subscribe");
        this.conferenceListener = conferenceListener;

        if (pexipToken == null || pexipToken.getToken() == null) {
            conferenceListener.onDisconnect(new PexipDisconnect("failed no token"));
            return;
        }
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url == null) {
            conferenceListener.onDisconnect(new PexipDisconnect("Invalid base url"));
            return;
        }
        HttpUrl eventsUrl = url.newBuilder()
                .addPathSegments("api/client/v2/conferences")
                .addPathSegment(conferenceAlias)
                .addPathSegment("events")
                .build();

        Logger.debug("VIDEO", CLASS_TAG, "making request to url=" + eventsUrl.toString());

        Request request = new Request.Builder()
                .url(eventsUrl)
                .header("token", pexipToken.getToken())
                .build();
        // This client is the stream's listener, so events reach onMessage and reconnects go
        // through onPreRetry.
        this.eventSource = apiUtil.getOkSse().newServerSentEvent(request, this);
    }

    @Override
    public void onOpen(ServerSentEvent eventSource, Response response) {
        Logger.debug("VIDEO", CLASS_TAG, "onOpen");
    }

    @Override
    public void onMessage(ServerSentEvent eventSource, String id, String event, String message) {
        Logger.info("VIDEO", CLASS_TAG, "onMessage event=" + event + " message=" + message);

        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().create();

            switch (event.toLowerCase()) {
                case "participant_create": {
                    PexipParticipant participant = gson.fromJson(message, PexipParticipant.class);
                    conferenceListener.onParticipantCreate(participant);
                    break;
                }
                case "participant_update": {
                    PexipParticipant participant = gson.fromJson(message, PexipParticipant.class);
                    conferenceListener.onParticipantUpdate(participant);
                    break;
                }
                case "participant_delete": {
                    PexipParticipantUuid uuid = gson.fromJson(message, PexipParticipantUuid.class);
                    conferenceListener.onParticipantDelete(uuid);
                    break;
                }
                case "participant_sync_begin": {
                    conferenceListener.onParticipantSyncBegin();
                    break;
                }
                case "participant_sync_end": {
                    conferenceListener.onParticipantSyncEnd();
                    break;
                }
                case "conference_update": {
                    PexipConferenceUpdated updated = gson.fromJson(message, PexipConferenceUpdated.class);
                    conferenceListener.onConferenceUpdate(updated);
                    break;
                }
                case "layout": {
                    PexipLayout layout = gson.fromJson(message, PexipLayout.class);
                    conferenceListener.onLayout( layout);
                    break;
                }
                case "message_received": {
                    PexipChatMessage chatMessage = gson.fromJson(message, PexipChatMessage.class);
                    conferenceListener.onMessageReceived(chatMessage);
                    break;
                }

                // The stage payload is a JSON array, so it is parsed with a TypeToken for
                // List<PexipStage>.
                case "stage": {
                    Type listType = new TypeToken<List<PexipStage>>() {
                    }.getType();
                    List<PexipStage> stages = gson.fromJson(message, listType);
                    conferenceListener.onStage(stages);
                    break;
                }
                case "call_disconnected": {
                    PexipCallDisconnected callDisconnected = gson.fromJson(message, PexipCallDisconnected.class);
                    conferenceListener.onCallDisconnected(callDisconnected);
                    break;
                }
                case "disconnect": {
                    PexipDisconnect disconnect = gson.fromJson(message, PexipDisconnect.class);
                    conferenceListener.onDisconnect(disconnect);
                    break;
                }
                case "presentation_start": {
                    PexipPresenter presenter = gson.fromJson(message, PexipPresenter.class);
                    conferenceListener.onPresentationStart(presenter);
                    break;
                }
                case "presentation_stop": {
                    conferenceListener.onPresentationStop();
                    break;
                }
                case "presentation_frame": {
                    conferenceListener.onPresentationFrame();
                    break;
                }

                default:
                    Logger.warn("VIDEO", CLASS_TAG, "Unknown event=" + event);
                    break;
            }

        } catch (RuntimeException exc) {
            Logger.error("VIDEO", CLASS_TAG, "Exception trying to parse sse event message", exc);
        }
    }

    @Override
    @WorkerThread
    public void onComment(ServerSentEvent eventSource, String s) {
        Logger.debug("VIDEO", CLASS_TAG, "onComment comment=" + s);
    }

    @Override
    @WorkerThread
    public boolean onRetryError(ServerSentEvent eventSource, Throwable cause, Response response) {
        Logger.error("VIDEO", CLASS_TAG, "onRetryError", cause);

        return true;
    }

    @Override
    @WorkerThread
    public Request onPreRetry(ServerSentEvent eventSource, Request originalRequest) {
        Logger.debug("VIDEO", CLASS_TAG, "onPreRetry");

        // retry with the current (possibly refreshed) token
        return originalRequest.newBuilder().header("token", pexipToken.getToken())
                .build();
    }

    @Override
    @WorkerThread
    public boolean onRetryTime(ServerSentEvent eventSource, long suggestedRetryTime) {
        Logger.debug("VIDEO", CLASS_TAG, "onRetryTime");
        return true;
    }

    @Override
    @WorkerThread
    public void onClosed(ServerSentEvent eventSource) {
        Logger.debug("VIDEO", CLASS_TAG, "onClosed");
    }

    public void setLogger(LogListener logger) {
        this.logger = logger;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    /**
     * Each request gets its API from languageHelper.getRxApi for baseUrl.
     */
    private PexipAPI createApi() {
        return languageHelper.getRxApi(baseUrl, PexipAPI.class);
    }

    /**
     * Closes the event stream first so no events arrive once the token is gone, then releases the
     * token, which also stops refresh polling.
     */
    public void close() {

        Logger.info("VIDEO", CLASS_TAG,"close");
        if(eventSource != null) {
            eventSource.close();
        }
        releaseToken();
    }
}
