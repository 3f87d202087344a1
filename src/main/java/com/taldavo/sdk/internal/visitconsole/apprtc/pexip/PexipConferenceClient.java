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

import e.a.h_2;
import e.a.l;
import e.a.n;
import e.a.q.f_2;

import g.c0;
import g.e0;
import g.w;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// @formatter:off
public class PexipConferenceClient implements c.d.a.c_2.a {
    // @formatter:on
    private static final String CLASS_TAG = "com.taldavo.sdk.internal.visitconsole.apprtc.pexip.a";
    private LogListener logger;
    private APIUtil apiUtil;
    private ApiCache languageHelper;

    private c.d.a.c_2 eventSource;
    private ConferenceListener conferenceListener;
    private String baseUrl;
    private String conferenceAlias;
    private PexipToken pexipToken;
    private e.a.p.b_2 refreshDisposable = null;
    private int pollCount = 0;
    // conference alias -> token whose release failed; retried when polling starts again
    private static Map<String, String> pendingReleases = new HashMap<>();

    PexipConferenceClient(@NonNull VideoConfig videoConfig, @NonNull String baseUrl, @NonNull String conferenceAlias) {
        this.languageHelper = new ApiCache(videoConfig.getContext(), videoConfig.getPreferredLocale());
        this.apiUtil = new APIUtil();
        this.baseUrl = baseUrl;
        if (!this.baseUrl.endsWith("/")) {
            this.baseUrl += "/";
        }
        this.conferenceAlias = conferenceAlias;
    }

    private static Object unwrapResponse(PexipResponse response) throws Exception {
        String status = response.getStatus();
        Object unwrapped = response.getResult();
        if (!status.equalsIgnoreCase("success") || unwrapped == null) {
            throw new IllegalStateException("pexip request failed");
        }
        Logger.debug("VIDEO", CLASS_TAG, "pexip response unwrapped");

        return unwrapped;
    }

    private static <T> f_2<PexipResponse<T>, T> unwrapResult() {
        return response -> (T) unwrapResponse(response);
    }

    l<PexipRequestToken> requestToken2(@NonNull String token, @NonNull String displayName) {
        Logger.debug("VIDEO", CLASS_TAG, "requestToken");
        PexipRequestTokenRequest request = new PexipRequestTokenRequest();
        request.setDisplayName(displayName);

        f_2<PexipRequestToken, PexipRequestToken> tokenHandler = this::saveToken;

        log("PexipClientEvent - Request Token Request Sent");
        return createApi().requestToken(token, conferenceAlias, request)
                .h(new RetryWithDelay(6, 15, TimeUnit.SECONDS)).f(unwrapResult()).f(tokenHandler);
    }

    e.a.b_2 acknowledge(@NonNull String participantUuid, @NonNull String callUuid) {
        Logger.debug("VIDEO", CLASS_TAG, "ack");
        if (pexipToken == null || pexipToken.getToken() == null) {
            Logger.error("VIDEO", CLASS_TAG, "ack failed no token");

            return e.a.b_2.i(new IllegalStateException("no pexip token"));
        }
        log("PexipClientEvent - Acknowledge Request Sent");
        return createApi().ack(pexipToken.getToken(), conferenceAlias, participantUuid, callUuid);
    }

    l<PexipWebRTCCalls> webRtcCalls(@NonNull String sdp, @NonNull String participantUuid) {
        Logger.debug("VIDEO", CLASS_TAG, "webRTCCalls");
        if (pexipToken == null || pexipToken.getToken() == null) {
            Logger.error("VIDEO", CLASS_TAG, "webRTCCalls failed no token");
            return l.c(new IllegalStateException("no pexip token"));
        }
        PexipWebRTCCallsRequest request = new PexipWebRTCCallsRequest();
        request.setSdp(sdp);
        request.setPresent("main");

        log("PexipClientEvent - Calls Request Sent");
        return createApi().calls(pexipToken.getToken(), conferenceAlias, participantUuid, request)
                .f(unwrapResult());
    }

    boolean releaseToken2() {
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
            }
            success = throwable == null;
        }
        return success;
    }

    private void onReleaseTokenSuccess() throws Exception {
        log("PexipClientEvent - Release Token Response - Successful");
    }

    private void onReleaseTokenError(String conferenceAlias, String token, Throwable throwable2) throws Exception {
        Logger.error("VIDEO", CLASS_TAG, "failed to release token", throwable2);

        log("PexipClientEvent - Release Token Response - Failed with message: " + throwable2.getMessage());
        pendingReleases.put(conferenceAlias, token);
    }

    private Throwable releaseTokenBlocking(String conferenceAlias, String pexipToken) {
        log("PexipClientEvent - Release Token Request Sent");
        return createApi()
                .releaseToken(pexipToken, conferenceAlias)
                .q(e.a.u.a.c())
                .g(throwable -> onReleaseTokenError(conferenceAlias, pexipToken, throwable))
                .f(this::onReleaseTokenSuccess)
                .b(5, TimeUnit.SECONDS);

    }

    private PexipRequestToken saveToken(PexipRequestToken token) throws Exception {
        Logger.debug("VIDEO", CLASS_TAG, "token saved");
        this.pexipToken = token;
        return token;
    }

    private void releaseOldTokens() {
        Logger.debug("VIDEO", CLASS_TAG, "release " + pendingReleases.size() + " old tokens ");
        Map<String, String> pending = pendingReleases;
        pendingReleases = new HashMap<>();
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            try {
                releaseTokenBlocking(entry.getKey(), entry.getValue());
            } catch (RuntimeException exc) {
                Logger.error("VIDEO", CLASS_TAG, "rte during release token", exc);
            }
        }
    }

    void startTokenRefreshPolling() {
        Logger.debug("VIDEO", CLASS_TAG, "startTokenRefreshPolling");
        releaseOldTokens();
        if (pexipToken == null) {
            Logger.error("VIDEO", CLASS_TAG, "pexipToken is null");
            return;
        }
        PexipAPI api = createApi();

        // refresh at roughly a quarter of the token lifetime
        int interval = (pexipToken.getExpires() / 4) + 1;

        stopTokenRefreshPolling();

        refreshDisposable = h_2.p(interval, interval, TimeUnit.SECONDS, e.a.u.a.b(AsyncTask.THREAD_POOL_EXECUTOR))
                .m(l -> refreshTokenRequest(api, l))
                .t()
                .C(e.a.u.a.c())
                .z(this::onRefreshTokenResponse, this::onRefreshTokenError);
    }

    private n refreshTokenRequest(PexipAPI api, Long l) throws Exception {
        log("PexipClientEvent - Refresh Token Request Sent");
        return api.refreshToken(pexipToken.getToken(), conferenceAlias);
    }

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

    @VisibleForTesting
    void stopTokenRefreshPolling() {
        if (refreshDisposable != null && !refreshDisposable.e()) {
            Logger.debug("VIDEO", CLASS_TAG,"stopTokenRefreshPolling");
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    void subscribe(@NonNull ConferenceListener conferenceListener) {
        Logger.debug("VIDEO", CLASS_TAG, "subscribe");
        this.conferenceListener = conferenceListener;

        if (pexipToken == null || pexipToken.getToken() == null) {
            conferenceListener.onDisconnect(new PexipDisconnect("failed no token"));
            return;
        }
        w url = w.m(baseUrl);
        if (url == null) {
            conferenceListener.onDisconnect(new PexipDisconnect("Invalid base url"));
            return;
        }
        w eventsUrl = url.k()
                .c("api/client/v2/conferences")
                .b(conferenceAlias)
                .b("events")
                .f();

        Logger.debug("VIDEO", CLASS_TAG, "making request to url=" + eventsUrl.toString());

        c0 request = new c0.a()
                .q(eventsUrl)
                .i("token", pexipToken.getToken())
                .b();
        this.eventSource = apiUtil.getOkSse().a(request, this);
    }

    @Override
    public void onOpen(c.d.a.c_2 eventSource, e0 response) {
        Logger.debug("VIDEO", CLASS_TAG, "onOpen");
    }

    @Override
    public void onMessage(c.d.a.c_2 eventSource, String id, String event, String message) {
        Logger.info("VIDEO", CLASS_TAG, "onMessage event=" + event + " message=" + message);

        try {
            Gson gson = new GsonBuilder().h().c().create();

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
    public void onComment(c.d.a.c_2 eventSource, String s) {
        Logger.debug("VIDEO", CLASS_TAG, "onComment comment=" + s);
    }

    @Override
    @WorkerThread
    public boolean onRetryError(c.d.a.c_2 eventSource, Throwable cause, e0 response) {
        Logger.error("VIDEO", CLASS_TAG, "onRetryError", cause);

        return true;
    }

    @Override
    @WorkerThread
    public c0 onPreRetry(c.d.a.c_2 eventSource, c0 originalRequest) {
        Logger.debug("VIDEO", CLASS_TAG, "onPreRetry");

        // retry with the current (possibly refreshed) token
        return originalRequest.h().i("token", pexipToken.getToken())
                .b();
    }

    @Override
    @WorkerThread
    public boolean onRetryTime(c.d.a.c_2 eventSource, long suggestedRetryTime) {
        Logger.debug("VIDEO", CLASS_TAG, "onRetryTime");
        return true;
    }

    @Override
    @WorkerThread
    public void onClosed(c.d.a.c_2 eventSource) {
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

    private PexipAPI createApi() {
        return languageHelper.getRxApi(baseUrl, PexipAPI.class);
    }

    public void close() {

        Logger.info("VIDEO", CLASS_TAG,"close");
        if(eventSource != null) {
            eventSource.close();
        }
        releaseToken2();
    }
}
