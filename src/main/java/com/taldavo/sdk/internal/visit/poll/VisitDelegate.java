/*
 * Base for a delegate that polls one server entity and broadcasts each update on a subject
 * supplied by the subclass. startPolling builds the poll flow, runs it through the subclass's
 * mapper and subscriber, and keeps the handle in disposables so that dispose() ends it. Every
 * update goes from publishEntity to setEntity, which stores it, and then to publishResult, which
 * wraps the stored entity via createResult and emits it on getSubject(). The class also provides
 * remote logging and the bearer-header building that both subclasses use for their requests.
 */
package com.taldavo.sdk.internal.visit.poll;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.api.ConfigurationAPI;
import com.taldavo.sdk.internal.api.VisitAPI;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.logging.LogMessageEntity;
import com.taldavo.sdk.internal.entity.logging.LogMessageParamEntity;
import com.taldavo.sdk.internal.entity.wrapper.ValueWrapper;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.ApiCache;
import com.taldavo.sdk.internal.util.AuthTokenStore;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.callback.EntityWrapperCallback;
import com.taldavo.sdk.internal.visit.callback.VoidResponseCallback;
import com.taldavo.sdk.internal.visit.result2.RemoteLogResult;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;


import java.util.concurrent.TimeUnit;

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

/**
 * The base class for managing a visit.
 *
 * @param <S> The subject type for connecting to the shared data model.
 * @param <W> The {@link ValueWrapper} to be returned from the inheriting endpoint.
 * @param <V> The {@link AbsIdEntity} to be managed by this delegate.
 */
public abstract class VisitDelegate<S extends Subject, W extends ValueWrapper<V>,
        V extends AbsIdEntity> {

    /**
     * Built from the same ApiCache as visitApi but through getJsonApi on the configuration URL;
     * only sendRemoteLog uses it.
     */
    private ConfigurationAPI configApi;
    protected final APIUtil apiUtil = new APIUtil();

    /**
     * Holds the poll subscription added in startPolling; dispose() releases everything held here.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both values are read from integer resources in the constructor; maxEndRetries bounds how
     * many poll failures are counted once polling is stopped (see
     * ConferenceDelegate.handlePollError).
     */
    protected long pollIntervalMs;
    protected int maxEndRetries;

    protected VisitAPI visitApi;

    /**
     * Configuration base URL from the video configuration.
     */
    private String configBaseUrl;

    /**
     * The visit URL from the video configuration.
     */
    protected String visitUrl;

    /**
     * The latest entity, written only through setEntity and null until the first publish, so any
     * method that reads its links needs a prior update.
     */
    private V entity;

    /**
     * Default constructor.
     *
     * @param config The configuration for this visit.
     */
    public VisitDelegate(VideoConfig config) {
        Context context = config.getContext();
        // One cache, built with the context and preferred locale, serves both APIs: visitApi
        // through getRxApi on the visit URL and configApi through getJsonApi on the configuration
        // URL.
        ApiCache apiCache = new ApiCache(context, config.getPreferredLocale());
        this.visitUrl = config.getHref();
        this.visitApi = apiCache.getRxApi(visitUrl, VisitAPI.class);
        this.configBaseUrl = config.getLogMessageUrl();
        this.configApi = apiCache.getJsonApi(configBaseUrl, ConfigurationAPI.class);

        Resources resources = context.getResources();
        this.pollIntervalMs = resources.getInteger(R.integer.awsdk_visit_status_poll_interval_ms);
        this.maxEndRetries = resources.getInteger(R.integer.awsdk_visit_status_poll_retries_end_only);
    }

    /**
     * Creates a request callback for this class.
     *
     * @param code The type of request to be made.
     * @param tag  The text representation of the request type.
     * @return The request callback.
     */
    protected EntityWrapperCallback<W, V> createRequest(int code, String tag) {
        // Passes this delegate along with the code and tag; subclasses use a distinct code per
        // request, for example 10 for wrapUp and 2 for sendConnected.
        return new EntityWrapperCallback<>(this, code, tag);
    }

    protected VoidResponseCallback<Void> createVoidRequest(int code, String tag) {
        return new VoidResponseCallback<>(this, code, tag);
    }

    /**
     * Send an informational log message to the server.
     *
     * @param message   The log message from the client.
     */
    public void sendRemoteLog(@NonNull String message) {
        logInfo("start remote log: \"" + message + "\"");

        LogMessageEntity bodyEntity = new LogMessageEntity();
        bodyEntity.setLevel("INFO");
        // Null in this base class; ConferenceDelegate overrides it to return the visit's encrypted
        // id once an entity exists.
        String encryptedId = getEncryptedId();

        if (!TextUtils.isEmpty(encryptedId)) {
            // The " {0}" placeholder pairs with the single param of type "engagement" that carries
            // the id; with no id, the message goes out unchanged and without params.
            bodyEntity.setMessage(message + " {0}");

            LogMessageParamEntity param = new LogMessageParamEntity();
            param.setValue(encryptedId);
            param.setType("engagement");

            bodyEntity.addParam(param);
        } else {
            bodyEntity.setMessage(message);
        }

        // May be null when no token is stored for the configuration URL.
        String authToken = buildAuthHeader(configBaseUrl);
        // The request outcome goes to a void callback with code 9.
        configApi.logMessage(authToken, apiUtil.getEndpoint(configBaseUrl), bodyEntity)
                .enqueue(createVoidRequest(9, "remoteLog()"));
    }

    protected void logDebug(String body) {
        Logger.warn("VISIT", getTag(), body);
    }

    public V getEntity() {
        return entity;
    }

    /**
     * Stop polling.
     */
    public void dispose() {
        logInfo("dispose()");
        disposables.dispose();
    }

    /**
     * Start polling at the configured interval.
     */
    public S startPolling(VisitPollState pollState) {
        // The flow comes from Observable.p with 0, pollIntervalMs in milliseconds and a scheduler over
        // AsyncTask.THREAD_POOL_EXECUTOR; each emission is transformed by the subclass's
        // createPollMapper before subscribeToPoll attaches the handlers.
        Disposable poller =
                subscribeToPoll(Observable
                        .interval(0, pollIntervalMs, TimeUnit.MILLISECONDS,
                                Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                        .flatMap(createPollMapper(pollState)), pollState);

        disposables.add(poller);

        // Returns the subject so callers can observe every result published from here on.
        return getSubject();
    }

    /**
     * Send the latest visit to any active subscribers.
     *
     * @param entity The latest visit.
     */
    public void publishEntity(V entity) {
        publishEntityWithCode(entity, 0);
    }

    /**
     * Send the latest visit to any active subscribers with a defined status code.
     *
     * @param entity The latest visit.
     * @param code   The status code for this emit.
     */
    public void publishEntityWithCode(V entity, int code) {
        // Must run before publishing because createResult reads getEntity(); reversing the two
        // steps would emit the previous entity.
        setEntity(entity);
        publishStatus(code, 0);
    }

    protected void publishFailure(int code, Throwable error) {
        publishResult(0, code, error);
    }

    /**
     * Send the latest visit to any active subscribers with a defined status code.
     *
     * @param code The status code for this emit.
     */
    public void publishStatus(int code, int retries) {
        publishResult(code, retries, null);
    }

    /**
     * Send the latest visit to any active subscribers with a defined status code.
     *
     * @param code   The status code for this emit.
     * @param error  A throwable to capture an error condition (or null).
     * @param retries the number of retries.
     */
    public void publishResult(int code, int retries, Throwable error) {
        // Each call builds a new result from the current entity, so results already emitted keep
        // the entity reference they were built with.
        getSubject().onNext(createResult(code, retries, error));
    }

    /**
     * Print a debug statement to the log.
     *
     * @param message The debug statement.
     */
    protected void logInfo(String message) {
        Logger.debug("VISIT", getTag(), message);
    }

    /**
     * Internal method to route updated visits.
     *
     * @param entity The updated visit.
     */
    @CallSuper
    protected void setEntity(V entity) {
        // Overrides must call super, as @CallSuper enforces, or getEntity() and every later
        // createResult would go stale.
        this.entity = entity;
    }

    /**
     * Print an error and its associated {@link Exception} to the log.
     *
     * @param message   The error message.
     * @param throwable The {@link Exception} (or null)
     */
    protected void logError(String message, Throwable throwable) {
        Logger.error("VISIT", getTag(), message, throwable);
    }

    protected String buildAuthHeader(String link) {
        // Returns "Bearer " followed by the token stored for that link, or null when none is
        // stored or it is empty.
        String authToken = AuthTokenStore.getInstance().getToken(link);

        if (!TextUtils.isEmpty(authToken)) {
            return "Bearer " + authToken;
        }

        return null;
    }

    /**
     * The subclass attaches its success and error handlers to the mapped poll flow and returns the
     * handle that startPolling stores.
     */
    protected abstract Disposable subscribeToPoll(Observable pollFlow,
                                                     VisitPollState state);

    /**
     * Maps each poll emission to a server request for the entity.
     */
    protected abstract Function createPollMapper(VisitPollState pollState);

    protected abstract S getSubject();

    /**
     * Builds the subject's result type around getEntity() and the given code, retries and error.
     */
    protected abstract RemoteLogResult createResult(int code, int retries, Throwable error);

    public abstract String getTag();

    /**
     * The default of null means remote logs carry no engagement parameter.
     */
    protected String getEncryptedId() {
        return null;
    }

}
