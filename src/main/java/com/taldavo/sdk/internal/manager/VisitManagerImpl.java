/*
 * Runs the consumer visit flow against the server's visit API. It fetches visit contexts, creates
 * or updates visits, polls their cost until the calculation ends, starts them, and then polls the
 * running visit until a provider enters, the visit resolves or a transfer is offered. Most public
 * methods resolve a link, get an auth token for it, run Validator.validateAll checks and enqueue a
 * Retrofit call whose CallbackAdapter routes errors to the caller's callback. Each long-running
 * poll (visit status, visit cost, matchmaker, video participant, IVR) is an RxJava interval on the
 * AsyncTask thread pool that delivers on the main thread, and its Disposable is kept in a field so
 * a cancel can stop it. Per-visit poll state lives in fields shared by these callbacks, and
 * transfer acceptance stops visit polling and then either restarts it or builds a new visit.
 */
package com.taldavo.sdk.internal.manager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLaunchParams;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.billing.PaymentMethod;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.VisitSearchRequest;
import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.entity.visit.Appointment;
import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.entity.visit.SpeedPass;
import com.taldavo.sdk.entity.visit.VideoCallback;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.entity.visit.VisitCost;
import com.taldavo.sdk.entity.visit.VisitSummary;
import com.taldavo.sdk.entity.visit.VisitTransfer;
import com.taldavo.sdk.exception.ReadPhoneStateDisabledException;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;
import com.taldavo.sdk.exception.VisitAlreadyStartedException;
import com.taldavo.sdk.internal.api.VisitAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.SDKLaunchParamsImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.consumer.VisitSearchRequestImpl;
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl;
import com.taldavo.sdk.internal.entity.matchmaker.MatchmakerRequest;
import com.taldavo.sdk.internal.entity.matchmaker.MatchmakingStatus;
import com.taldavo.sdk.internal.entity.practice.FirstAvailableConfigurationImpl;
import com.taldavo.sdk.internal.entity.practice.PracticeImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderImpl;
import com.taldavo.sdk.internal.entity.visit.ConsumerFeedbackQuestionImpl;
import com.taldavo.sdk.internal.entity.visit.SpeedPassImpl;
import com.taldavo.sdk.internal.entity.visit.VideoCallbackImpl;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.entity.visit.VisitConsumer;
import com.taldavo.sdk.internal.entity.visit.VisitContextImpl;
import com.taldavo.sdk.internal.entity.visit.VisitCostImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.entity.visit.VisitRequest;
import com.taldavo.sdk.internal.entity.visit.VisitTransferImpl;
import com.taldavo.sdk.internal.entity.wrapper.MatchmakingStatusWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SpeedPassWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VideoParticipantWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitContextWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitCostWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitWrapper;
import com.taldavo.sdk.internal.util.DeviceInfo;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.IVRCallback;
import com.taldavo.sdk.manager.MatchmakerCallback;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;
import com.taldavo.sdk.manager.StartConferenceCallback;
import com.taldavo.sdk.manager.StartVisitCallback;
import com.taldavo.sdk.manager.VisitManager;
import com.taldavo.sdk.manager.VisitTransferCallback;
import com.taldavo.sdk.util.DispositionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implementation of the {@link VisitManager} interface
 */
public class VisitManagerImpl extends BaseManager implements VisitManager {

    /**
     * The tag is taken from the VisitManager interface rather than this implementation, so log
     * lines from this class are tagged with the interface name; getTag exposes the same value to
     * the package.
     */
    private static final String TAG = VisitManager.class.getName();

    /**
     * Statuses for which isNewMatchmakingStatus also treats a repeat of the same status as new
     * when the provider differs; a status outside this list counts as new only when the status
     * string itself changes.
     */
    private static final String[] MATCHMAKING_STATUSES =
            {
                    "AWAITING_CONTACT_PERMISSION",
                    "CONTACTING_PROVIDER",
                    "PROVIDER_ACCEPTED",
                    "PROVIDER_LIST_EXHAUSTED",
            };

    /**
     * Each Disposable field holds one running poll. A non-null, undisposed value means that poll
     * is live, and the matching cancel method disposes it and sets it back to null;
     * visitSubscription also serves as the guard in startVisit against starting a second visit
     * poll.
     */
    private Disposable visitCostSubscription = null;
    private Disposable visitSubscription = null;
    /**
     * Holds the disposition seen on the previous waiting-room poll; it is only compared and logged
     * on change, and it is cleared by cancelVisitPolling.
     */
    private String lastDisposition = null;
    /**
     * The last count sent through onPatientsAheadOfYouCountChanged. Null means no count has been
     * sent yet, so the first waiting-room poll always reports, even when the count it reports is
     * null.
     */
    private Integer patientsAheadOfYou;

    /**
     * The matchmaker poll keeps the status and provider of the last poll that
     * isNewMatchmakingStatus accepted. cancelMatchmakerPolling does not clear these two fields, so
     * their values carry over into the next matchmaking run.
     */
    private Disposable matchmakerSubscription = null;
    private String lastMatchmakerStatus = null;
    private Provider matchedProvider = null;

    private Disposable videoParticipantSubscription = null;

    /**
     * Set once onVideoCallbackUpdate has fired, so an accepted or canceled video callback is
     * reported at most once while a visit poll runs; cancelVisitPolling clears it. It is public so
     * tests can read and set it.
     */
    @VisibleForTesting
    public boolean videoCallbackUpdated = false;
    /**
     * The provider of the last suggested transfer that was reported. It stops every poll from
     * re-reporting the same suggestion and blocks a decline-and-transfer to that same provider. A
     * conflict response in acceptTransfer also sets it.
     */
    private ProviderImpl lastSuggestedProvider = null;
    /**
     * Ordinal of the newest chat item seen by visit polling. It is sent with every visit and IVR
     * poll and with addChatMessage. It stays null until the first chat report arrives, and while
     * it is null ChatValidator rejects addChatMessage.
     */
    private Long lastChatOrdinal = null;
    /**
     * IVR poll handle and the last IVR status passed to IVRCallback.onUpdate; notifyIvrUpdate
     * compares against the status so each distinct status is reported once.
     */
    private Disposable ivrSubscription = null;
    private String lastIvrStatus;
    /**
     * Phone visits keep polling after the provider connects, so this flag makes onProviderEntered
     * fire only once for them; cancelVisitPolling clears it.
     */
    private boolean phoneVisitConnected;
    /**
     * Callback and originating intent of the visit poll that last reported a transfer.
     * acceptTransfer cancels visit polling and then uses these to restart it when a suggested
     * transfer fails or is refused. They are cleared when a provider connects, so a later failure
     * does not restart an ended poll.
     */
    private StartVisitCallback pendingTransferCallback;
    private Intent pendingTransferIntent;
    /**
     * True after onSuggestFindFirstAvailable has fired. Each waiting-room poll keeps it true only
     * while the visit still reports an ask-me transfer suggestion, so a later suggestion after a
     * gap can fire again.
     */
    private boolean suggestionShown = false;

    /**
     * Creates the visit manager
     *
     * @param sdk SDK
     */
    public VisitManagerImpl(AWSDK sdk) {
        // apiClient, linkResolver, getAuthToken, getEndpointHeader, getSessionId and
        // reportFailures are not declared in this class, so they come from BaseManager or its
        // ancestors; every call below depends on them.
        super(sdk);
    }

    @Override
    public void abandonCurrentVisit() {
        // Stops the four visit-related polls; IVR polling is not included here, and cancelIVR or a
        // terminal IVR status stops it. Each cancel does nothing when its poll is not running, and
        // no server request is sent.
        Logger.warn(TAG, "abandoning current visit");
        cancelMatchmakerPolling();
        cancelVideoParticipantPolling();
        cancelVisitCostPolling();
        cancelVisitPolling();
    }

    @Override
    public void abandonGuestConference() {
        // Only disposes the local video participant poll; no request tells the server that the
        // guest left.
        cancelVideoParticipantPolling();
    }

    @Override
    public void acceptDeclineAndTransfer(@NonNull Visit visit,
                                         @NonNull VisitTransferCallback callback) {
        Logger.debug(TAG, "Accepting Decline and Transfer");

        // Any filter other than 20 makes TransferableValidator and acceptTransfer use the visit's
        // decline-and-transfer instead of its suggested transfer, and it skips the
        // accept-suggestion request and goes straight to fetching a visit context for the new
        // provider.
        acceptTransfer(visit, callback, 10);
    }

    @Override
    public void acceptFindFirstAvailableTransferVisitSuggestion(Visit visit, @NonNull SDKCallback<Void, SDKError> callback) {
        // Accepts the ask-me transfer suggestion with the visit's encrypted id. The callback only
        // receives success or an error, and the visit object is not refreshed here; later visit
        // polls carry the resulting state.
        final VisitImpl v = (VisitImpl) visit;
        final String href = v.getLink("acceptAskMeTransferVisitSuggestion").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "acceptAskMeTransferVisitSuggestion")
        );

        // call the API
        apiClient.create(href, VisitAPI.class)
                .acceptFindFirstAvailableTransferVisitSuggestion(authToken, getEndpointHeader(href), v.getEntityId().getEncryptedId())
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void acceptPostVisitTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback) {
        Logger.debug(TAG, "Accepting Post Visit Transfer");
        // Rebuilds the VisitTransfer objects from the visit's provider fields before accepting, so
        // a visit that did not come through visit polling still has its decline-and-transfer set
        // when TransferableValidator checks it.
        buildTransfers((VisitImpl) visit);
        acceptTransfer(visit, callback, 10);
    }

    @Override
    public void acceptSuggestedTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback) {
        Logger.debug(TAG, "Accepting Suggested Transfer");
        // Filter 20 selects the suggested transfer, the only path that sends the accept-suggestion
        // request to the server before building the new visit.
        acceptTransfer(visit, callback, 20);
    }

    @Override
    public void addChatMessage(@NonNull Visit visit, @NonNull String chatMessage, @NonNull SDKCallback<ChatReport, SDKError> callback) {
        Logger.debug(TAG, "addChatMessage started");
        // The message is posted together with the last chat ordinal seen by visit polling.
        // ChatValidator rejects the call until a poll has delivered a chat report, so chat works
        // only while startVisit polling runs or after it has run.
        final String href = ((VisitImpl) visit).getLink("addChatMessage").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "addChatMessage"),
                new ChatValidator(lastChatOrdinal)
        );

        // call the api
        apiClient.create(href, VisitAPI.class)
                .addChatMessage(authToken, getEndpointHeader(href), chatMessage, lastChatOrdinal)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void addNpsRating(@NonNull Visit visit,
                             @NonNull Integer npsScore,
                             @Nullable String feedback,
                             @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "addNpsRating starting");
        // The validators require a score from 0 to 10 and, when feedback is given, fewer than 525
        // characters. Empty feedback is allowed only for scores of 7 or more. For example, a score
        // of 5 with empty feedback fails, and a score of 9 with empty feedback passes.
        final String href = ((VisitImpl) visit).getLink("npsRatings").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "npsRatings"),
                new NpsScoreValidator("netPromoterScore", npsScore),
                new FeedbackValidator("feedback", npsScore, feedback)
        );

        // call the api
        apiClient.create(href, VisitAPI.class)
                .applyNpsRating(authToken, getEndpointHeader(href), npsScore, feedback)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void applyCouponCode(@NonNull Visit visit, @NonNull String couponCode, @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "applyCouponCode starting");
        // Posts the coupon to the visit's cost link. CouponPresentValidator requires that the
        // visit has no coupon yet, and CouponApplyValidator requires that its cost allows coupons.
        final String href = ((VisitImpl) visit).getLink("cost").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "cost"),
                new CouponPresentValidator(visit),
                new CouponApplyValidator(visit)
        );

        // call the api and return the visit
        apiClient.create(href, VisitAPI.class)
                .applyCouponCode(authToken, getEndpointHeader(href), couponCode)
                .enqueue(new CallbackAdapter<VisitCostWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<VisitCostWrapper> call, Response<VisitCostWrapper> response) {
                        // On success the returned cost replaces the visit's cost in place and the
                        // callback gets (null, null), so callers read the new price from the same
                        // Visit object. applyCouponForTransfer relies on this when it re-checks
                        // the cost after applying.
                        if (response.isSuccessful()) {
                            // parse the visit cost and update the visit
                            VisitCostImpl cost = response.body().getVisitCost();
                            ((VisitImpl) visit).setVisitCost(cost);
                            callback.onResponse(null, null);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void buildVisit(@NonNull VisitContext visitContext, @NonNull SDKValidatedCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "buildVisit starting");

        // A context built from an appointment updates the existing visit, and any other context
        // creates one. Both paths end in startVisitCostPolling, so the callback fires only when
        // the cost calculation finishes or fails.
        if (visitContext.hasAppointment()) {
            Logger.debug(TAG, "buildVisit - has appointment - updating");
            updateVisit(visitContext, callback);
        } else {
            Logger.debug(TAG, "buildVisit - no appointment - creating");
            createVisit(visitContext, callback);
        }
    }

    @Override
    public void buildVisit(@NonNull SpeedPass speedPass, @NonNull final SDKValidatedCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "buildVisit with SpeedPass starting");
        // Builds a visit from a SpeedPass through the same buildVisit base link and createVisit
        // endpoint as a context-based visit; the only local field check is the speed pass id.
        final String href = getSdk().getBaseLink("buildVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        // Field problems are returned through onValidationFailure and no request is sent;
        // validateSpeedPass also reports them through reportFailures.
        Map<String, String> invalidFields = new HashMap<>();
        validateSpeedPass(speedPass, invalidFields);

        if (!invalidFields.isEmpty()) {
            callback.onValidationFailure(invalidFields);
        } else {
            // call the api
            final VisitAPI api = apiClient.create(href, VisitAPI.class);

            final SpeedPassImpl speedPassImpl = (SpeedPassImpl) speedPass;
            VisitRequest visitRequest = speedPassImpl.getVisitRequest();
            // handle ignore propagation
            visitRequest.setIgnorePropagation(getSdk().getIgnorePropagation());

            api.createVisit(authToken, getEndpointHeader(href), visitRequest)
                    .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                        @Override
                        public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                            if (response.isSuccessful()) {
                                VisitImpl visit = response.body().getVisit();
                                // SpeedPass data is applied to the returned visit before cost
                                // polling, so the visit handed to the callback already carries it.
                                visit.applySpeedPass(speedPassImpl);
                                startVisitCostPolling(visit, callback);
                            } else {
                                super.onResponse(call, response);
                            }
                        }
                    });
        }
    }

    @Override
    public void cancelIVR(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "cancelIVR started");
        // Local IVR polling stops before the cancel request is sent, so no further IVR updates
        // arrive even if the request then fails.
        final String href = ((VisitImpl) visit).getLink("cancelCallback").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "cancelCallback")
        );

        cancelIvrPolling();

        // cancel the ivr
        apiClient.create(href, VisitAPI.class)
                .cancelIVR(authToken, getEndpointHeader(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void cancelVisit(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "cancelVisit starting");
        final String href = ((VisitImpl) visit).getLink("cancelVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "cancelVisit")
        );

        // Success only means the server accepted the request; the canceled disposition reaches the
        // caller through a later visit poll, so visit polling must still be running for the caller
        // to see it.
        apiClient.create(href, VisitAPI.class)
                .cancelVisit(authToken, getEndpointHeader(href), false)
                .enqueue(new CallbackAdapter<Void, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            Logger.debug(TAG, "succesfully submitted cancel request.  check next poll response");
                            callback.onResponse(null, null);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void cancelMatchmaking(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback) {
        // validate
        VisitImpl v = (VisitImpl) visit;
        // Requires the consumer's matchmaker link and a non-empty on-demand specialty on the
        // visit, then shares cancelMatchmakingRequest with the VisitContext overload.
        Validator.validateAll(
                new Validator.LinkCheck(v.getVisitConsumer(), "matchmaker"),
                new Validator.NamedBooleanCheck("visit.onDemandSpecialty", !(TextUtils.isEmpty(v.getOnDemandSpecialty())))
        );

        cancelMatchmakingRequest(v.getVisitConsumer().getLink("matchmaker").getUrl(), callback);
    }

    @Override
    public void cancelMatchmaking(@NonNull VisitContext visitContext, @NonNull SDKCallback<Void, SDKError> callback) {
        // validate
        VisitContextImpl context = (VisitContextImpl) visitContext;
        // Same checks as the Visit overload, but the error field name refers to the visit context.
        Validator.validateAll(
                new Validator.LinkCheck(context.getVisitConsumer(), "matchmaker"),
                new Validator.NamedBooleanCheck("visitContext.onDemandSpecialty", !(TextUtils.isEmpty(context.getOnDemandSpecialty())))
        );

        cancelMatchmakingRequest(context.getVisitConsumer().getLink("matchmaker").getUrl(), callback);
    }

    @Override
    public void declineFindFirstAvailableSuggestion(@NonNull Visit visit, boolean decideForMeChecked,
                                                    @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "DeclineFindFirstAvailableSuggestion started.");

        // Allowed only when the visit's transfer type is the ask-me transfer; that type is set
        // during visit polling when onSuggestFindFirstAvailable fires. It then sends the same
        // decline request as declineTransfer.
        Validator.validateAll(
                new FindFirstAvailableValidator(visit)
        );

        declineTransferSuggestion(visit, decideForMeChecked, callback);

    }

    @Override
    public void declineTransfer(@NonNull Visit visit, boolean decideForMeChecked,
                                @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "DeclineTransfer started.");

        // Both validators look at the suggested transfer (filter 20 selects it), so declining
        // needs a transfer that visit polling recorded through onSuggestedTransfer.
        Validator.validateAll(
                new TransferableValidator(visit, 20),
                new DeclineTransferValidator(visit)
        );

        declineTransferSuggestion(visit, decideForMeChecked, callback);
    }

    @Override
    public void endVisit(@NonNull Visit visit, @NonNull final SDKCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "endVisit() - starting");

        // After the end request succeeds, refreshVisit fetches the visit again, marks its end
        // reason as MEMBER_END and keeps the old cost. The callback receives this refreshed object
        // rather than the visit passed in.
        final String href = ((VisitImpl) visit).getLink("endVisit").getUrl();
        final String authToken = getAuthToken(href);
        final VisitImpl visitImpl = (VisitImpl) visit;
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        apiClient.create(href, VisitAPI.class)
                .endVisit(authToken, linkResolver.getEndpoint(href))
                .enqueue(new CallbackAdapter<Void, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            refreshVisit(visitImpl, callback);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void findActiveVisit(@NonNull Consumer consumer, @NonNull final SDKCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "findActiveVisit starting");
        // A found active visit goes through cost polling before the callback fires, so it arrives
        // with a calculated cost, or with a COST_CALCULATION_FAILED error instead.
        final String href = ((AbsSDKEntity) consumer).getLink("activeVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        apiClient.create(href, VisitAPI.class)
                .findActiveVisit(authToken, getEndpointHeader(href))
                .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                        if (response.isSuccessful()) {
                            // parse the visit and poll for its cost
                            VisitImpl visit = response.body().getVisit();
                            startVisitCostPolling(visit, callback);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void generateIntentForInProgressVisit(@NonNull Visit visit, @Nullable Intent originatingIntent,
                                                 @NonNull SDKCallback<Intent, SDKError> callback) {
        Logger.debug(TAG, "generateIntentForInProgressVisit starting");

        try {
            // The intent is built before the in-progress check. Only
            // UnsupportedVideoPlatformException is turned into onFailure; anything else thrown
            // here, including from validateAll, propagates to the caller.
            final Intent intent = getSdk().makeConsumerVisitIntent((VisitImpl) visit, originatingIntent);

            Validator.validateAll(
                    new Validator.VisitInProgressCheck(visit)
            );
            callback.onResponse(intent, null);

        } catch (UnsupportedVideoPlatformException e) {
            callback.onFailure(e);
        }

    }

    @Override
    public void getSpeedPassEligibleEngagement(@NonNull Consumer consumer,
                                               @Nullable FirstAvailableConfiguration firstAvailableConfiguration,
                                               @Nullable ProviderInfo providerInfo, @NonNull SDKCallback<SpeedPass, SDKError> callback) {
        Logger.debug(TAG, "getSpeedPassEligibleEngagement started");
        final String href = ((AbsSDKEntity) consumer).getLink("speedPassEligibility").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        // Either id may be absent and is then sent as null. The casts require that a given
        // configuration or provider is an entity type that carries an encrypted id.
        apiClient.createRx(href, VisitAPI.class)
                .getSpeedPassEligibleEngagement(authToken, getEndpointHeader(href),
                        firstAvailableConfiguration != null
                                ? ((AbsIdEntity) firstAvailableConfiguration).getEntityId().getEncryptedId() : null,
                        providerInfo != null ? ((AbsIdEntity) providerInfo).getEntityId().getEncryptedId() : null)
                .enqueue(new CallbackAdapter<SpeedPassWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<SpeedPassWrapper> call, Response<SpeedPassWrapper> response) {
                        if (response.isSuccessful()) {
                            // The configuration and provider passed in are stored on the returned
                            // SpeedPass, so it keeps the selection it was checked against; the
                            // casts need the internal implementation types or null.
                            SpeedPassImpl speedPassClient = response.body().getSpeedPass();
                            speedPassClient.setFirstAvailableConfiguration((FirstAvailableConfigurationImpl) firstAvailableConfiguration);
                            speedPassClient.setSelectedProvider((ProviderImpl) providerInfo);
                            callback.onResponse(speedPassClient, null);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void getVisitContext(@NonNull Appointment appointment, @NonNull SDKCallback<VisitContext, SDKError> callback) {
        Logger.debug(TAG, "getVisitContext (Appointment) starting");

        // Each getVisitContext overload passes exactly one of appointment, provider or
        // first-available configuration to fetchVisitContext; this one takes the consumer from the
        // appointment itself.
        fetchVisitContext(appointment.getConsumer(),
                null,
                null,
                appointment,
                callback);
    }

    @Override
    public void getVisitContext(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo,
                                @NonNull SDKCallback<VisitContext, SDKError> callback) {
        Logger.debug(TAG, "getVisitContext (ProviderInfo) starting");

        fetchVisitContext(consumer,
                providerInfo,
                null,
                null,
                callback);
    }

    @Override
    public void getVisitContext(@NonNull Consumer consumer, @NonNull FirstAvailableConfiguration firstAvailableConfiguration,
                                @NonNull SDKCallback<VisitContext, SDKError> callback) {
        Logger.debug(TAG, "getVisitContext (FirstAvailableConfiguration) starting");

        fetchVisitContext(consumer,
                null,
                firstAvailableConfiguration,
                null,
                callback);
    }

    @Override
    public void getVisitSummary(@NonNull Visit visit, @NonNull final SDKCallback<VisitSummary, SDKError> callback) {
        Logger.debug(TAG, "getVisitSummary starting");

        // The summary comes from the visit's wrapUp link and is parsed by CallbackAdapter straight
        // into the VisitSummary result.
        final String href = ((VisitImpl) visit).getLink("wrapUp").getUrl();
        final String authToken = getAuthToken(href);
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "wrapUp")
        );

        apiClient.create(href, VisitAPI.class)
                .getVisitSummary(authToken, linkResolver.getEndpoint(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void initiateIVRRequestCall(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @Nullable String alternatePhone,
                                       @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "initiateIVRRequestCall started");

        // get the base link
        final String href = getSdk().getBaseLink("ivrRequestCall").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        // get the consumer id
        final String consumerId = ((AbsIdEntity) consumer).getEntityId().getEncryptedId();

        // get the provider id
        final String providerId = ((AbsIdEntity) providerInfo).getEntityId().getEncryptedId();

        // call the api
        apiClient.create(href, VisitAPI.class)
                .initiateIVRRequestCall(authToken, getEndpointHeader(href), consumerId, providerId, alternatePhone)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void monitorIVRStatus(@NonNull final Visit visit, @NonNull final IVRCallback callback) {
        Logger.debug(TAG, "startIVRPolling starting");
        // Polls the visit itself at the visit status interval. lastIvrStatus is reset first, so
        // the first status received is always reported.
        final String href = ((VisitImpl) visit).getHref();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        final int pollIntervalMs = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_visit_status_poll_interval_ms);
        final VisitAPI api = apiClient.createRx(href, VisitAPI.class);
        lastIvrStatus = null;
        // The interval starts with delay 0, so the first poll is sent at once and then every
        // pollIntervalMs. flatMap lets requests overlap when one takes longer than the interval,
        // and responses are handled in the order they arrive.
        ivrSubscription = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMap(new Function<Long, ObservableSource<VisitWrapper>>() {
                    @Override
                    public ObservableSource<VisitWrapper> apply(Long l) {
                        Logger.debug(TAG, "Sending IVR poll request");
                        // A new token is looked up on each tick, so a token refreshed during
                        // polling is used by later requests.
                        final String authToken = getAuthToken(href);

                        // A failed request is reported through onPollFailure and replaced by an
                        // empty stream, so one failed poll does not end the interval; only errors
                        // raised outside the request reach the error consumer below.
                        return api.getVisitRx(authToken, getEndpointHeader(href), lastChatOrdinal, false)
                                .onErrorResumeNext(new Function<Throwable, Observable<? extends VisitWrapper>>() {
                                    @Override
                                    public Observable<? extends VisitWrapper> apply(Throwable e) {
                                        Logger.debug(TAG, "IVR poll failed, notifying callback.returning empty.");
                                        callback.onPollFailure(e);
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<VisitWrapper>() {
                    @Override
                    public void accept(VisitWrapper visitWrapper) {
                        if (visitWrapper != null) {
                            final Visit polledVisit = visitWrapper.getVisit();
                            if (polledVisit != null) {
                                ((VisitImpl) visit).setHasConsumerInitiatedIVR(polledVisit.getHasConsumerInitiatedIVR());

                                final String status = polledVisit.getConsumerInitiatedIVRStatus();
                                final int retryCount = polledVisit.getIVRRetryCount();
                                // handleIvrStatus runs before the notification, so polling stops
                                // on a terminal status and that status is still delivered once.
                                handleIvrStatus(status);
                                notifyIvrUpdate(callback, status, retryCount);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error that reaches here ends the subscription; it is passed to
                        // CallbackAdapter.onFailure with no Call so it is handled like a failed
                        // request.
                        new CallbackAdapter<>(callback).onFailure(null, throwable);
                    }
                });
    }

    @NonNull
    @Override
    public VideoCallback newVideoCallback() {
        // Returns a new, empty object for the caller to fill; requestVideoCallback later requires
        // its mobile phone number.
        return new VideoCallbackImpl();
    }

    @NonNull
    @Override
    public VisitSearchRequest newVisitSearchRequest() {
        return new VisitSearchRequestImpl();
    }

    @Override
    public void requestVideoCallback(@NonNull Visit visit,
                                     @NonNull VideoCallback videoCallback,
                                     @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "Requesting Video Callback");

        // VideoCallbackValidator requires a non-empty mobile phone number, and the caller's
        // VideoCallback is cast to the implementation type and sent as the request body.
        final String href = ((VisitImpl) visit).getLink("videoCallback").getUrl();
        final String authToken = getAuthToken(href);

        final VideoCallbackImpl callbackBody = (VideoCallbackImpl) videoCallback;

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new VideoCallbackValidator(videoCallback),
                new Validator.LinkCheck((AbsSDKEntity) visit, "videoCallback")
        );

        apiClient.create(href, VisitAPI.class)
                .requestVideoCallback(authToken, getEndpointHeader(href), callbackBody)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void retryIVRCallback(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback) {
        // Passing true makes RetryIvrValidator require that the visit has a consumer-initiated
        // IVR, a flag that monitorIVRStatus keeps up to date.
        initiateIvrCall(visit, true, callback);
    }

    @Override
    public void searchVisits(@NonNull Consumer consumer, @NonNull VisitSearchRequest visitSearchRequest,
                             @NonNull SDKCallback<List<Visit>, SDKError> callback) {
        Logger.debug(TAG, "searchVisits starting");

        // Get the base link
        final String href = ((AbsSDKEntity) consumer).getLink("visitSearch").getUrl();
        final String authToken = getAuthToken(href);
        // get the start and end dates... if they are null, then we choose null into our
        // endpoint's query string
        final SDKLocalDate startDate = visitSearchRequest.getStartDate();
        final SDKLocalDate endDate = visitSearchRequest.getEndDate();
        final String lastVisitId = visitSearchRequest.getSourceId();
        final Set<String> dispositions = visitSearchRequest.getDispositions();
        final Integer pageSize = visitSearchRequest.getPageSize();

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.DateRangeCheck(startDate, endDate)
        );

        String startDateStr = startDate == null ?
                null :
                Validator.formatIsoDate(startDate.toDate(), TimeZone.getDefault());
        String endDateStr = endDate == null ?
                null :
                Validator.formatIsoDate(endDate.toDate(), TimeZone.getDefault());
        boolean excludeReconnectedVisits = visitSearchRequest.getRemoveReconnectedVisits();

        apiClient.create(href, VisitAPI.class)
                .searchVisits(authToken, getEndpointHeader(href), startDateStr, endDateStr,
                        lastVisitId, pageSize == null ? 10
                                : pageSize, dispositions, excludeReconnectedVisits)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void sendRatings(@NonNull Visit visit, @Nullable Integer providerRating, @Nullable Integer visitRating,
                            @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "sendRatings starting");

        // substitute defaults if necessary
        //noinspection ConstantConditions
        providerRating = providerRating == null ? 0 : providerRating;
        //noinspection ConstantConditions
        visitRating = visitRating == null ? 0 : visitRating;

        // get the link
        final String href = ((VisitImpl) visit).getLink("ratings").getUrl();
        final String authToken = getAuthToken(href);

        // validate
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "ratings"),
                new RatingValidator("providerRating", providerRating),
                new RatingValidator("visitRating", visitRating)
        );

        apiClient.create(href, VisitAPI.class)
                .applyConsumerRatings(authToken, getEndpointHeader(href), providerRating, visitRating)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void sendVisitFeedback(@NonNull Visit visit, @NonNull ConsumerFeedbackQuestion feedbackQuestion,
                                  @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "sendVisitFeedback starting");

        // The question is checked locally after the token and link checks; field problems are
        // reported through reportFailures and onValidationFailure, and no request is sent.
        final String href = ((VisitImpl) visit).getLink("feedback").getUrl();
        final String authToken = getAuthToken(href);
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "feedback")
        );


        final Map<String, String> invalidFields = new HashMap<>();
        Validator.validateFeedbackQuestion(feedbackQuestion, invalidFields);

        if (!invalidFields.isEmpty()) {
            // report invalid fields
            reportFailures("sendVisitFeedback", invalidFields);
            callback.onValidationFailure(invalidFields);
        } else {

            apiClient.create(href, VisitAPI.class)
                    .sendVisitFeedback(authToken, getEndpointHeader(href), ((ConsumerFeedbackQuestionImpl) feedbackQuestion).getQuestionText(),
                            feedbackQuestion.getQuestionAnswer())
                    .enqueue(new CallbackAdapter<>(callback));
        }
    }

    @Override
    public void sendVisitSummaryReport(@NonNull Visit visit, @NonNull Set<String> destinationEmailAddresses,
                                       boolean includePatientProfile,
                                       @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        // Delegates with an empty copy list, so only the destination addresses receive the report.
        sendVisitSummaryReport(visit, destinationEmailAddresses, new HashSet<String>(), includePatientProfile, callback);
    }

    @Override
    public void sendVisitSummaryReport(@NonNull Visit visit, @NonNull Set<String> destinationEmailAddresses,
                                       @NonNull Set<String> copyEmailAddresses, boolean includePatientProfile,
                                       @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "sendVisitSummaryReport starting");

        final String href = ((VisitImpl) visit).getLink("sendReport").getUrl();
        final String authToken = getAuthToken(href);
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "sendReport")
        );

        //validate email addresses locally before we submit
        Map<String, String> invalidFields = new HashMap<>();
        // Each invalid destination gets its own key made from "email_" and the address, for
        // example "email_bob" mapped to FIELD_INVALID_FORMAT. Copy addresses are not checked here.
        for (String emailAddress : destinationEmailAddresses) {
            if (!Validator.isValidEmail(emailAddress)) {
                invalidFields.put("email_" + emailAddress, "FIELD_INVALID_FORMAT");
            }
        }


        if (!invalidFields.isEmpty()) {
            // report invalid fields
            reportFailures("sendVisitSummaryReport", invalidFields);
            callback.onValidationFailure(invalidFields);
        } else {
            apiClient.create(href, VisitAPI.class)
                    .sendVisitSummaryReport(authToken, getEndpointHeader(href), destinationEmailAddresses,
                            copyEmailAddresses, includePatientProfile)
                    .enqueue(new CallbackAdapter<>(callback));
        }
    }

    @Override
    public void setupWaitingRoomAlerts(@NonNull Visit visit, @NonNull String phoneNumber, boolean emailAlerts, boolean smsAlerts,
                                       @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "setupAlerts starting");

        final Map<String, String> invalidFields = new HashMap<>();
        // The phone number is checked before the link and token are looked up, so a missing phone
        // is reported as a validation failure before anything else is tried.
        if (TextUtils.isEmpty(phoneNumber)) {
            invalidFields.put("phone", "FIELD_REQUIRED");
        }

        if (!invalidFields.isEmpty()) {
            callback.onValidationFailure(invalidFields);
        } else {
            final String href = ((VisitImpl) visit).getLink("alerts").getUrl();
            final String authToken = getAuthToken(href);

            Validator.validateAll(
                    new Validator.AuthTokenCheck(authToken),
                    new Validator.LinkCheck((AbsSDKEntity) visit, "alerts")
            );

            apiClient.create(href, VisitAPI.class)
                    .setupWaitingRoomAlerts(authToken, getEndpointHeader(href), emailAlerts, smsAlerts, phoneNumber)
                    .enqueue(new CallbackAdapter<>(callback));
        }
    }

    @Override
    public void startGuestConference(@NonNull SDKLaunchParams sdkLaunchParams, @NonNull String email, @NonNull String name,
                                     @Nullable final Intent originatingIntent,
                                     @NonNull final StartConferenceCallback callback) {
        Logger.debug(TAG, "startGuestConference started");
        // The launch parameters must carry the video invitation feature. The participant is
        // created with the session id rather than an auth token, and on success its status is
        // polled until the conference starts, ends or is canceled.
        Validator.validateAll(
                new VideoInvitationValidator(sdkLaunchParams)
        );

        // get the base link
        final String href = getSdk().getBaseLink("videoParticipant").getUrl();

        // call the api
        apiClient.create(href, VisitAPI.class)
                .createVideoParticipant(getSessionId(), getEndpointHeader(href), ((SDKLaunchParamsImpl) sdkLaunchParams).getInvitationData(),
                        email, name)
                .enqueue(new CallbackAdapter<VideoParticipantWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<VideoParticipantWrapper> call, Response<VideoParticipantWrapper> response) {
                        if (response.isSuccessful()) {
                            VideoParticipantImpl videoParticipant = response.body().getVideoParticipant();
                            startVideoParticipantPolling(videoParticipant, originatingIntent, callback);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void startMatchmaking(@NonNull VisitContext visitContext, @NonNull MatchmakerCallback callback) {
        // build up a request
        VisitContextImpl context = (VisitContextImpl) visitContext;
        // Each startMatchmaking overload builds a request with the on-demand specialty. The Pair
        // carries either the visit or the context with the other null, which decides where
        // recordMatchedProvider stores the match.
        MatchmakerRequest matchmakerRequest = new MatchmakerRequest();
        matchmakerRequest.setOnDemandSpecialty(context.getOnDemandSpecialty());

        startMatchmakingRequest(new Pair<>((VisitImpl) null, context), context.getVisitConsumer(), matchmakerRequest, callback);
    }

    @Override
    public void startMatchmaking(@NonNull Visit visit, @NonNull MatchmakerCallback callback) {
        // build up a request
        final VisitImpl v = (VisitImpl) visit;
        MatchmakerRequest matchmakerRequest = new MatchmakerRequest();
        matchmakerRequest.setOnDemandSpecialty(v.getOnDemandSpecialty());

        startMatchmakingRequest(new Pair<>(v, (VisitContextImpl) null), v.getVisitConsumer(), matchmakerRequest, callback);
    }

    @Override
    public void startMatchmaking(@NonNull Visit visit, @Nullable Practice practice, @Nullable Set<ProviderType> providerTypes,
                                 @NonNull MatchmakerCallback callback) {
        // build up a request
        final VisitImpl v = (VisitImpl) visit;
        // The practice is optional and only its encrypted id is sent; the provider types are
        // passed on as given, null included.
        MatchmakerRequest picRequest = new MatchmakerRequest();
        if (practice != null) {
            picRequest.setPracticeId(((PracticeImpl) practice).getEntityId().getEncryptedId());
        }
        picRequest.setProviderTypes(providerTypes);
        picRequest.setOnDemandSpecialty(v.getOnDemandSpecialty());

        startMatchmakingRequest(new Pair<>(v, (VisitContextImpl) null), v.getVisitConsumer(), picRequest, callback);
    }

    @Override
    public void startMatchmaking(@NonNull VisitContext visitContext, @Nullable Practice practice, @Nullable Set<ProviderType> providerTypes,
                                 @NonNull MatchmakerCallback callback) {
        // build up a request
        VisitContextImpl context = (VisitContextImpl) visitContext;
        MatchmakerRequest picRequest = new MatchmakerRequest();
        if (practice != null) {
            picRequest.setPracticeId(((PracticeImpl) practice).getEntityId().getEncryptedId());
        }
        picRequest.setProviderTypes(providerTypes);
        picRequest.setOnDemandSpecialty(context.getOnDemandSpecialty());

        startMatchmakingRequest(new Pair<>((VisitImpl) null, context), context.getVisitConsumer(), picRequest, callback);
    }

    @Override
    public void startVisit(@NonNull Visit visit, @Nullable Address location, @Nullable Intent originatingIntent,
                           @NonNull StartVisitCallback callback) {
        Logger.debug(TAG, "startVisit starting");

        // A live visit subscription means a visit poll is already running, so the call fails with
        // VisitAlreadyStartedException instead of replacing that poll and its callback.
        if (visitSubscription != null && !visitSubscription.isDisposed()) {
            Logger.error(TAG, "startVisit failed.  a visit subscription already exists");
            callback.onFailure(new VisitAlreadyStartedException());
            return;
        }
        // on android 11+ over mobile data the read phone state permission is required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isMobileDataNetwork(getSdk().getApplicationContext())
                && !hasReadPhoneStatePermission(getSdk().getApplicationContext())) {
            callback.onFailure(new ReadPhoneStateDisabledException());
            return;
        }

        final VisitImpl vImpl = (VisitImpl) visit;
        // A visit already in progress is not started again; polling simply resumes and delivers
        // its events to the given callback.
        if (DispositionUtil.isInProgress(visit.getDisposition())) {
            // visit was already started - just start polling
            Logger.debug(TAG, "startVisit already started, starting polling");
            startVisitStatusPolling(vImpl, originatingIntent, callback);
        } else {
            // not started
            // are we told we need payment?
            if (vImpl.requiresPaymentMethod()) {
                // fetch payment
                Logger.debug(TAG, "we need the payment method, fetching");
                // When the visit needs a payment method it is fetched first. A null payment is
                // returned as onResponse(null, error) and the visit is not started, while a thrown
                // failure goes to onFailure.
                getSdk().getConsumerPaymentManager().getPaymentMethod(visit, new SDKCallback<PaymentMethod, SDKError>() {
                    @Override
                    public void onResponse(PaymentMethod payment, SDKError error) {
                        if (payment != null) {
                            // we have payment.  continue
                            startVisitInternal(vImpl, payment, location, originatingIntent, callback);
                        } else {
                            callback.onResponse(null, error);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        callback.onFailure(t);
                    }
                });
            } else {
                // we don't need payment.  vanilla visit
                Logger.debug(TAG, "we don't need the payment method.  ignoring CVV code, if it was provided");
                // No payment is needed, so startVisitInternal gets null and its payment check
                // passes.
                startVisitInternal(vImpl, null, location, originatingIntent, callback);
            }
        }
    }

    @Override
    public void suspendVisitPolling(@NonNull Visit visit, @NonNull Boolean suspendVisitPolling, @Nullable SDKCallback<Boolean, SDKError> callback) {
        Logger.debug(TAG, "suspendVisitPolling");

        // Without a consumer or its sessionState link, the callback gets false and no request is
        // sent. The callback is optional everywhere in this method.
        if (visit.getConsumer() == null || ((AbsSDKEntity) visit.getConsumer()).getLink("sessionState") == null) {
            if (callback != null) {
                callback.onResponse(false, null);
            }
            return;
        }

        final String sessionStateUrl = ((AbsSDKEntity) visit.getConsumer()).getLink("sessionState").getUrl();
        getSdk().getBaseLink("recoverEmail").getUrl();
        final String authToken = getAuthToken(sessionStateUrl);

        // Only tells the server the new session state; local polling subscriptions are left
        // running either way.
        apiClient.create(sessionStateUrl, VisitAPI.class)
                .updateMobileSession(authToken, getEndpointHeader(sessionStateUrl), suspendVisitPolling)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Only a 204 response reports true; any other status, including other 2xx
                        // codes, reports false rather than an error.
                        if (response.code() == 204) {
                            if (callback != null) {
                                callback.onResponse(true, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResponse(false, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void validateConsumerFeedbackQuestion(@NonNull ConsumerFeedbackQuestion consumerFeedbackQuestion, @NonNull Map<String, String> invalidFields) {
        Validator.validateFeedbackQuestion(consumerFeedbackQuestion, invalidFields);
    }

    @Override
    public void validateVisitContext(@NonNull VisitContext visitContext, @NonNull Map<String, String> invalidFields) {
        // get the visit request
        VisitRequest visitRequest = ((VisitContextImpl) visitContext).getVisitRequest();

        // A triage intake requires an answer list, and a modality is always required. Keys are
        // prefixed with visitContext, and the map the caller passes is filled and then reported
        // through reportFailures.
        if (!TextUtils.isEmpty(visitRequest.getTriageIntake()) && visitRequest.getTriageIntakeAnswerList() == null) {
            invalidFields.put("visitContext.triageIntakeAnswerList", "FIELD_REQUIRED");
        }
        if (visitRequest.getModality() == null) {
            invalidFields.put("visitContext.modality", "FIELD_REQUIRED");
        }

        // validate the legal texts
        validateLegalTexts(visitContext.getLegalTexts(), invalidFields, "visitContext.legalTexts");

        // report
        reportFailures("validateVisitContext", invalidFields);
    }


    // static method that fetches the tag... handy for anybody that needs it
    static String getTag() {
        // Package-level access to the same tag this class logs with.
        return TAG;
    }

    /**
     * Resets lastIvrStatus as well, so the next monitorIVRStatus reports its first status even if
     * it equals the old one.
     */
    private void cancelIvrPolling() {
        if (ivrSubscription != null && !ivrSubscription.isDisposed()) {
            ivrSubscription.dispose();
            ivrSubscription = null;
            lastIvrStatus = null;
            Logger.debug(TAG, "canceled IVR polling");
        }
    }

    private void cancelMatchmakerPolling() {
        if (matchmakerSubscription != null && !matchmakerSubscription.isDisposed()) {
            matchmakerSubscription.dispose();
            matchmakerSubscription = null;
            Logger.debug(TAG, "matchmaker polling canceled");
        }
    }

    private void cancelVideoParticipantPolling() {
        if (videoParticipantSubscription != null && !videoParticipantSubscription.isDisposed()) {
            videoParticipantSubscription.dispose();
            videoParticipantSubscription = null;
            Logger.debug(TAG, "video participant polling canceled");
        }
    }

    private void cancelVisitCostPolling() {
        if (visitCostSubscription != null && !visitCostSubscription.isDisposed()) {
            visitCostSubscription.dispose();
            visitCostSubscription = null;

            Logger.debug(TAG, "canceled visit cost polling");
        }
    }

    /**
     * Resets every piece of per-visit poll state so the next startVisitStatusPolling behaves as
     * for a fresh visit. The reset runs only when a live subscription exists.
     * pendingTransferCallback and pendingTransferIntent are kept because acceptTransfer cancels
     * polling and then needs them to restart it.
     */
    private void cancelVisitPolling() {
        Logger.debug(TAG, "Canceling visit polling...");
        if (visitSubscription != null && !visitSubscription.isDisposed()) {
            visitSubscription.dispose();
            visitSubscription = null;
            lastSuggestedProvider = null;
            patientsAheadOfYou = null;
            lastDisposition = null;
            lastChatOrdinal = null;
            suggestionShown = false;
            phoneVisitConnected = false;
            videoCallbackUpdated = false;

            Logger.debug(TAG, "canceled visit polling");
        }
    }

    /**
     * A connected call or a member or provider failure ends IVR polling; every other status keeps
     * it running.
     */
    private void handleIvrStatus(String status) {
        // stop polling once the IVR call connected or failed
        if ("IVR_CONNECTED".equals(status) || "IVR_MEMBER_FAILED".equals(status) || "IVR_PROVIDER_FAILED".equals(status)) {
            cancelIvrPolling();
        }
    }

    /**
     * Checks the token, validates the context locally, copies the ignore-propagation flag into the
     * context's request, creates the visit, applies the context to the returned visit and then
     * polls its cost before calling back.
     */
    private void createVisit(@NonNull VisitContext visitContext, @NonNull final SDKValidatedCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "createVisit starting");
        final String href = getSdk().getBaseLink("buildVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        Map<String, String> invalidFields = new HashMap<>();
        validateVisitContext(visitContext, invalidFields);

        if (!invalidFields.isEmpty()) {
            // report invalid fields
            callback.onValidationFailure(invalidFields);
        } else {
            // call the api
            final VisitAPI api = apiClient.create(href, VisitAPI.class);

            final VisitContextImpl vcImpl = (VisitContextImpl) visitContext;
            VisitRequest visitRequest = vcImpl.getVisitRequest();
            // handle ignore propagation
            visitRequest.setIgnorePropagation(getSdk().getIgnorePropagation());

            api.createVisit(authToken, getEndpointHeader(href), visitRequest)
                    .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                        @Override
                        public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                            if (response.isSuccessful()) {
                                // parse the visit and update the visit
                                VisitImpl visit = response.body().getVisit();
                                visit.applyVisitContext(vcImpl);
                                startVisitCostPolling(visit, callback);
                            } else {
                                super.onResponse(call, response);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as createVisit, but it sends the request to the update endpoint on the same
     * buildVisit link; the appointment-backed context supplies the data.
     */
    private void updateVisit(@NonNull VisitContext visitContext, @NonNull final SDKValidatedCallback<Visit, SDKError> callback) {
        Logger.debug(TAG, "updateVisit starting");
        final String href = getSdk().getBaseLink("buildVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        Map<String, String> invalidFields = new HashMap<>();
        validateVisitContext(visitContext, invalidFields);

        if (!invalidFields.isEmpty()) {
            // report invalid fields
            callback.onValidationFailure(invalidFields);
        } else {
            // call the api
            final VisitAPI api = apiClient.create(href, VisitAPI.class);

            final VisitContextImpl vcImpl = (VisitContextImpl) visitContext;
            VisitRequest visitRequest = vcImpl.getVisitRequest();
            // handle ignore propagation
            visitRequest.setIgnorePropagation(getSdk().getIgnorePropagation());

            api.updateVisit(authToken, getEndpointHeader(href), visitRequest)
                    .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                        @Override
                        public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                            if (response.isSuccessful()) {
                                VisitImpl visit = response.body().getVisit();
                                visit.applyVisitContext(vcImpl);
                                startVisitCostPolling(visit, callback);
                            } else {
                                super.onResponse(call, response);
                            }
                        }
                    });
        }
    }

    @VisibleForTesting
    @SuppressWarnings("unchecked")
    public void startVisitCostPolling(@NonNull final VisitImpl visit, @NonNull final SDKCallback<Visit, SDKError> callback) {
        // Poll interval and retry count come from integer resources, so they can be changed
        // without changing code.
        final int pollIntervalMs = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_visit_cost_poll_interval_ms);
        final long numRetries = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_visit_cost_poll_retries);

        Logger.debug(TAG, "startVisitCostPolling starting - interval = " + pollIntervalMs + ". retries = " + numRetries);

        // make sure we don't have an existing visit inflight polling subscription
        cancelVisitCostPolling();

        final String href = visit.getLink("cost").getUrl();

        final VisitAPI api = apiClient.createRx(href, VisitAPI.class);

        visitCostSubscription = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMap(new Function<Long, ObservableSource<VisitCostWrapper>>() {
                    @Override
                    public ObservableSource<VisitCostWrapper> apply(Long l) {
                        // retry(numRetries) resubscribes a failed request up to numRetries more
                        // times; with 3 retries one tick makes up to 4 attempts. When they are
                        // used up, the error ends the whole interval and reaches the error
                        // consumer.
                        return api.getVisitCost(getAuthToken(href), getEndpointHeader(href)).retry(numRetries);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<VisitCostWrapper>() {
                    @Override
                    public void accept(VisitCostWrapper visitCostWrapper) {
                        if (visitCostWrapper != null) {
                            // got one
                            final VisitCostImpl cost = visitCostWrapper.getVisitCost();
                            // A missing cost or status counts as still running, and the next tick
                            // polls again.
                            if (cost == null || cost.getCostCalculationStatus() == null) {
                                return;
                            }
                            // FINISHED stops polling and returns the visit with its cost set.
                            // FAILED stops polling and returns a null visit with reason
                            // COST_CALCULATION_FAILED. Any other status keeps polling.
                            switch (cost.getCostCalculationStatus()) {
                                case "FINISHED":
                                    Logger.debug(TAG, "visit cost calc finished");
                                    // calculation was finished.  we're finished polling
                                    cancelVisitCostPolling();
                                    visit.setVisitCost(cost);
                                    callback.onResponse(visit, null);
                                    break;
                                case "FAILED":
                                    Logger.debug(TAG, "visit cost calc failed - check app server");
                                    // calculation failed for some reason.  stop polling
                                    cancelVisitCostPolling();
                                    SDKErrorImpl error = new SDKErrorImpl();
                                    error.setErrorReason("COST_CALCULATION_FAILED");
                                    callback.onResponse(null, error);
                                    break;
                                default:
                                    Logger.debug(TAG, "visit cost calc still running");
                                    // still running, keep polling
                                    break;
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        new CallbackAdapter<>(callback).onFailure(null, throwable);
                    }
                });
    }

    private void startVisitInternal(@NonNull final VisitImpl visit, @Nullable PaymentMethod payment, @Nullable Address location,
                                    @Nullable final Intent originatingIntent, @NonNull final StartVisitCallback callback) {
        Logger.debug(TAG, "startVisitInternal starting");
        // Needs the visit's startVisit link; the same link check is repeated by the LinkCheck
        // below.
        final String href = visit.getLink("startVisit").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck(visit, "startVisit")
        );

        // validate location
        Map<String, String> invalidFields = new HashMap<>();
        if (location != null) {
            // The location is checked only when given; whether an address is required and whether
            // multiple countries are allowed come from the SDK configuration, and errors are keyed
            // under visit.location.
            Validator.validateAddress(getSdk().getConfiguration().isConsumerAddressRequired(), false, location, getSdk().getConfiguration().isMultiCountry(), invalidFields, "visit.location");
        }

        //add in validation if payment is required, but payment parameter is empty
        if (visit.requiresPaymentMethod() && payment == null) {
            // Also catches a direct call that has a payment requirement but no payment, reported
            // as MISSING_PREREQ.
            invalidFields.put("visitPaymentMethod", "MISSING_PREREQ");
        }

        //add in validations for multi-video invitations
        Set<String> inviteEmails = visit.getGuestInvitationEmails();

        // The guest invite limit applies only when multiple video participants are enabled. For
        // example, with a maximum of 3 invites and 4 emails, inviteEmails is marked
        // FIELD_INVALID_VALUE.
        if (getSdk().getConfiguration().isMultipleVideoParticipantsEnabled() && inviteEmails != null) {
            if (inviteEmails.size() > getSdk().getConfiguration().getMaxVideoInvites()) {
                invalidFields.put("inviteEmails", "FIELD_INVALID_VALUE");
            }
        }

        if (!invalidFields.isEmpty()) {
            reportFailures("startVisitInternal", invalidFields);
            callback.onValidationFailure(invalidFields);
        } else {
            // everything is validated at this point.
            // call the api
            final VisitAPI api = apiClient.create(href, VisitAPI.class);
            // Device model, OS version, app version and connection type are read here and sent
            // with the start request.
            final DeviceInfo di = new DeviceInfo(getSdk().getApplicationContext());

            // The first-available search window is formatted in the device's default time zone,
            // and a missing start or end is sent as null.
            Date start = visit.getFirstAvailableSearchStartTime();
            String startStr = (start == null) ? null : Validator.formatIsoDate(start, TimeZone.getDefault());
            Date end = visit.getFirstAvailableSearchEndTime();
            String endStr = (end == null) ? null : Validator.formatIsoDate(end, TimeZone.getDefault());

            // The visit is flagged as first-available when it is a first-available visit in search
            // mode, or when its transfer type is the ask-me transfer.
            boolean isFirstAvailable = (visit.isFirstAvailableVisit() && visit.isFirstAvailableSearch()) || "ASK_ME_TRANSFER".equals(visit.getTransferType());

            // State is sent as its code only when present. The assigned provider must be set,
            // because its encrypted id is read unconditionally, and the visit start options and a
            // fixed platform string close the argument list.
            api.startVisit(authToken, getEndpointHeader(href), visit.getConsumer().getEntityId().getEncryptedId(),
                    visit.getEntityId().getEncryptedId(), location == null ? null : location.getAddress1(),
                    location == null ? null : location.getAddress2(), location == null ? null : location.getCity(),
                    location == null || location.getState() == null ? null : location.getState().getCode(),
                    location == null ? null : location.getZipCode(), di.getDeviceModel(),
                    di.getOsVersion(), di.getAppVersion(), di.getConnectionType(), isFirstAvailable,
                    inviteEmails, visit.getAssignedProvider().getEntityId().getEncryptedId(), startStr, endStr, visit.getVisitStartOptions(), "PEXIP")
                    .enqueue(new CallbackAdapter<Void, SDKErrorImpl>(callback) {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                // start polling
                                Logger.debug(TAG, "startVisit success, starting polling");
                                // Polling starts before the remote log entry is written.
                                startVisitStatusPolling(visit, originatingIntent, callback);
                                getSdk().remoteLog("starting video visit", visit.getEntityId().getEncryptedId(), "engagement");
                            } else {
                                // let callback adapter fall in
                                super.onResponse(call, response);
                            }
                        }
                    });
        }
    }

    @SuppressWarnings("unchecked")
    private void startVisitStatusPolling(@NonNull final VisitImpl visit, @Nullable final Intent originatingIntent,
                                         @NonNull final StartVisitCallback callback) {
        final int pollIntervalMs = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_visit_status_poll_interval_ms);
        Logger.debug(TAG, "startVisitStatusPolling starting - interval = " + pollIntervalMs);

        // hold our visit cost so it can be restored on every polled visit
        final VisitCost cost = visit.getVisitCost();
        final String href = visit.getHref();

        final VisitAPI api = apiClient.createRx(href, VisitAPI.class);

        visitSubscription = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMap(new Function<Long, ObservableSource<VisitWrapper>>() {
                    @Override
                    public ObservableSource<VisitWrapper> apply(Long l) throws Exception {
                        Logger.debug(TAG, "Sending visit poll request");
                        // lastChatOrdinal is read at each tick, so each request carries the newest
                        // ordinal seen so far.
                        return api.getVisitRx(getAuthToken(href), getEndpointHeader(href), lastChatOrdinal, false)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends VisitWrapper>>() {
                                    @Override
                                    public ObservableSource<? extends VisitWrapper> apply(Throwable e) throws Exception {
                                        Logger.debug(TAG, "visit poll failed, notifying callback. returning empty.");
                                        callback.onPollFailure(e);
                                        return Observable.empty();
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<VisitWrapper>() {
                    @Override
                    public void accept(VisitWrapper visitWrapper) throws UnsupportedVideoPlatformException {
                        if (visitWrapper != null) {
                            Logger.debug(TAG, "Received updated visit from poll");
                            final Visit newVisit = visitWrapper.getVisit();
                            final VisitImpl impl = (VisitImpl) newVisit;

                            // copy fields from the original visit to the polled one
                            impl.copyFrom(visit);

                            // restore the original visit cost
                            impl.setVisitCost((VisitCostImpl) cost);

                            // Branch order matters. A resolved disposition ends everything first,
                            // then a returned video callback, then a connected provider; only a
                            // visit still waiting reaches the waiting-room handling.
                            if (impl.isDispositionResolved()) {
                                // disposition resolved.  bail
                                Logger.debug(TAG, String.format("disposition resolved - calling back - end reason = %s", impl.getEndReason()));

                                // if there is a new transfer provider that is different from the last one, record the transfer
                                final ProviderImpl newProvider = impl.getDeclineAndTransferProvider();
                                // A decline-and-transfer provider different from the last
                                // suggested one is recorded on the original visit, and the
                                // callback and intent are saved so acceptTransfer can restart
                                // polling; the caller learns of it only through onStartVisitEnded.
                                if (newProvider != null && !newProvider.equals(lastSuggestedProvider)) {
                                    final VisitTransferImpl suggestedTransfer = new VisitTransferImpl();
                                    suggestedTransfer.setProvider(newProvider);
                                    suggestedTransfer.setQuick(impl.isDeclineAndTransferQuick());
                                    visit.setDeclineAndTransfer(suggestedTransfer);
                                    pendingTransferCallback = callback;
                                    pendingTransferIntent = originatingIntent;
                                    Logger.debug(TAG, "Found manual transfer to provider - " + newProvider.getFullName());
                                } else if (newProvider != null) {
                                    Logger.debug(TAG, "Manual transfer to provider is equal to last transfer - " + newProvider.getFullName());
                                }

                                // The end reason is reported before polling is canceled; the
                                // cancel then resets all per-visit state.
                                callback.onStartVisitEnded(impl.getEndReason());
                                cancelVisitPolling();
                            } else if (impl.isVideoCallbackReturnInitiated()) {
                                Logger.debug(TAG, "video callback intiated ");
                                // Reported at most once through handleVideoCallbackUpdate, while
                                // polling continues.
                                handleVideoCallbackUpdate(newVisit, callback);
                            } else if (impl.isProviderConnected()) {
                                // provider connected.
                                // for video, we're done polling... we'll fire the intent and bale
                                if ("VIDEO".equals(impl.getModality().getModalityType())) {
                                    Logger.debug(TAG, "provider connected - video visit");
                                    final Intent visitIntent = getSdk().makeConsumerVisitIntent(impl, originatingIntent);
                                    pendingTransferCallback = null;
                                    pendingTransferIntent = null;
                                    callback.onProviderEntered(visitIntent);
                                    cancelVisitPolling();
                                } else if ("CHAT".equals(impl.getModality().getModalityType())) {
                                    Logger.debug(TAG, "provider connected - chat visit");
                                    final Intent visitIntent = getSdk().makeConsumerVisitIntent(impl, originatingIntent);
                                    pendingTransferCallback = null;
                                    pendingTransferIntent = null;
                                    callback.onProviderEntered(visitIntent);
                                    cancelVisitPolling();
                                } else if ("PHONE".equals(impl.getModality().getModalityType()) && !phoneVisitConnected) {
                                    Logger.debug(TAG, "provider connected - phone visit");
                                    pendingTransferCallback = null;
                                    pendingTransferIntent = null;
                                    callback.onProviderEntered(originatingIntent);
                                    phoneVisitConnected = true;
                                }
                            } else {
                                final Integer patientsAhead = impl.getPatientsAheadOfYou();
                                // Reports only when the count changes; for example 3, 3, 2 gives
                                // two callbacks, with 3 and then 2.
                                if (patientsAheadOfYou == null || !Objects.equals(patientsAheadOfYou, patientsAhead)) {
                                    Logger.debug(TAG, "waiting room count changed to " + patientsAhead + " - calling back");
                                    callback.onPatientsAheadOfYouCountChanged(patientsAhead);
                                    patientsAheadOfYou = patientsAhead;
                                }

                                // if we haven't already processed our video callback
                                // inspect the disposition... if the video callback return was initiated,
                                // or disposition was canceled, tell the callback
                                handleVideoCallbackUpdate(newVisit, callback);

                                // check for ask me transfer
                                final boolean askMeTransferCompleted = impl.isAskMeTransferAccepted();
                                final boolean showAskMeTransfer = impl.isAskMeTransferSuggested();
                                Logger.debug(TAG, "FFA - accepted by consumer:" + askMeTransferCompleted +
                                        " isSuggested: " + showAskMeTransfer +
                                        " Suggest Cache: " + suggestionShown);

                                // only show the findFirstAvailable suggestion if we haven't
                                // accepted a suggestion yet or shown suggestion.
                                suggestionShown = suggestionShown && showAskMeTransfer;
                                final ProviderImpl suggestedProvider = impl.getSuggestedTransferProvider();
                                // A specific suggested provider takes precedence over the ask-me
                                // suggestion. The same provider as last time is ignored, so
                                // onSuggestedTransfer fires once per new suggestion.
                                if (suggestedProvider != null) {
                                    // if we've already processed the last ask me transfer, ignore it
                                    if (lastSuggestedProvider != null && lastSuggestedProvider.equals(suggestedProvider)) {
                                        Logger.debug(TAG, "Suggested transfer to provider is equal to last transfer- " + suggestedProvider
                                                .getFullName());
                                    } else {
                                        lastSuggestedProvider = suggestedProvider;
                                        final VisitTransferImpl suggestedTransfer = new VisitTransferImpl();
                                        suggestedTransfer.setProvider(suggestedProvider);
                                        suggestedTransfer.setQuick(impl.isSuggestedTransferQuick());
                                        visit.setSuggestedTransfer(suggestedTransfer);
                                        pendingTransferCallback = callback;
                                        pendingTransferIntent = originatingIntent;
                                        Logger.debug(TAG, "Found suggested transfer to provider - " + suggestedProvider.getFullName());
                                        callback.onSuggestedTransfer();
                                    }
                                } else if (impl.isAskMeTransferSuggested() && !suggestionShown && !impl.isAskMeTransferAccepted()) {
                                    //suggestion for find first available
                                    Logger.debug(TAG, "FFA - suggestion triggered.");
                                    suggestionShown = true;
                                    visit.setTransferType(impl.getTransferType());
                                    callback.onSuggestFindFirstAvailable();
                                } else if (lastSuggestedProvider != null) {
                                    lastSuggestedProvider = null;
                                    Logger.debug(TAG, "Resetting last polled Provider");
                                }

                                // A chat report triggers onChat only when its last ordinal differs
                                // from the stored one. For example, with 12 stored, a report
                                // ending at 12 is skipped and one ending at 13 is delivered, and
                                // the next poll then sends 13.
                                if (impl.getChatReport() != null && !impl.getChatReport().getChatItems().isEmpty() &&
                                        (lastChatOrdinal == null || !lastChatOrdinal.equals(impl.getChatReport().getLastOrdinal()))) {
                                    // when a new chat message is pushed through, call back
                                    // last chat ordinal is a guard
                                    lastChatOrdinal = impl.getChatReport().getLastOrdinal();
                                    Logger.debug(TAG, "found chat report.  last ordinal =  " + String.valueOf(lastChatOrdinal));
                                    final ChatReport chatReport = impl.getChatReport();
                                    callback.onChat(chatReport);
                                }

                                // The disposition is only tracked and logged here; no callback
                                // fires on its change.
                                final String disposition = impl.getDisposition();
                                if (lastDisposition == null || !lastDisposition.equals(disposition)) {
                                    Logger.debug(TAG, "disposition changed to " + disposition);
                                    lastDisposition = disposition;
                                }
                            }
                        } else {
                            Logger.debug(TAG, "poll - visit null for some reason");
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // log/share the error and fall in
                        new CallbackAdapter<>(callback).onFailure(null, throwable);
                    }
                });
    }

    @VisibleForTesting
    public void handleVideoCallbackUpdate(Visit visit, StartVisitCallback callback) {
        Logger.debug(TAG,"handle video callback update "+videoCallbackUpdated);

        if(!videoCallbackUpdated) {
            String videoCallbackUpdate = null;
            if (visit.isVideoCallbackReturnInitiated()) {
                videoCallbackUpdate = "EXTERNAL_ACCEPTED";
            } else if (visit.isVideoCallbackReturnCanceled()) {
                videoCallbackUpdate = "EXTERNAL_CANCELED";
            }

            if (!TextUtils.isEmpty(videoCallbackUpdate)) {
                Logger.debug(TAG,"update video callback: "+videoCallbackUpdate);
                callback.onVideoCallbackUpdate(videoCallbackUpdate);
                videoCallbackUpdated = true;
            }
        }
    }

    /**
     * Stamps the matchmaking start time on whichever of visit or context is present, and picks the
     * field name for the specialty check. When both are null the name stays empty.
     */
    private void startMatchmakingRequest(@NonNull Pair<VisitImpl, VisitContextImpl> visitPicTuple,
                                         @NonNull VisitConsumer visitConsumer, @NonNull MatchmakerRequest picRequest,
                                         @NonNull MatchmakerCallback callback) {
        VisitImpl visit = visitPicTuple.first;
        VisitContextImpl visitContext = visitPicTuple.second;

        String booleanFieldName = "";
        if (visit != null) {
            visit.setMatchmakingStartTime(new Date());
            booleanFieldName = "visit.onDemandSpecialty";
        } else if (visitContext != null) {
            visitContext.setMatchmakingStartTime(new Date());
            booleanFieldName = "visitContext.onDemandSpecialty";
        }

        // validate
        final String href = visitConsumer.getLink("matchmaker").getUrl();
        final String authToken = getAuthToken(href);

        // Validation runs after the start time is stamped, so a rejected call still leaves the
        // start time set.
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck(visitConsumer, "matchmaker"),
                new Validator.NamedBooleanCheck(booleanFieldName, !(TextUtils.isEmpty(picRequest.getOnDemandSpecialty())))
        );

        // create the api
        final VisitAPI api = apiClient.create(href, VisitAPI.class);

        // make the api call
        api.startMatchmaking(authToken, getEndpointHeader(href), picRequest)
                .enqueue(new CallbackAdapter<MatchmakingStatusWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<MatchmakingStatusWrapper> call, Response<MatchmakingStatusWrapper> response) {
                        // A non-empty body is taken as an immediate match: the provider is
                        // recorded and reported and no polling starts. An empty body, as Retrofit
                        // gives for a 204 response, starts polling instead.
                        if (response.isSuccessful()) {
                            final MatchmakingStatusWrapper wrapper = response.body();
                            if (wrapper != null) {
                                final MatchmakingStatus status = wrapper.getMatchmakingStatus();
                                // did not enter the waiting room.  found provider immediately.
                                final ProviderImpl provider = status.getProvider();
                                Logger.debug(TAG, "startMatchmaking - found provider right away - " + provider.getFullName());
                                recordMatchedProvider(visitPicTuple, provider, status.isCollaborative());
                                callback.onProviderFound(provider);
                            } else {
                                // start polling the pic
                                Logger.debug(TAG, "startMatchmaking call success, starting polling");
                                startMatchmakerPolling(visitPicTuple, href, picRequest, callback);
                            }
                        } else {
                            // let the callback adapter fall in
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void startMatchmakerPolling(@NonNull final Pair<VisitImpl, VisitContextImpl> visitPicTuple,
                                        @NonNull final String href, @NonNull final MatchmakerRequest picRequest,
                                        @NonNull final MatchmakerCallback callback) {
        final int pollIntervalMs = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_matchmaker_poll_interval_ms);
        final long numRetries = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_matchmaker_poll_retries);

        Logger.debug(TAG, "startMatchmakerPolling starting - interval = " + pollIntervalMs + ". retries = " + numRetries);


        final VisitAPI api = apiClient.createRx(href, VisitAPI.class);

        // Polls matchmaking status at its own interval and retry count from resources; only one
        // such poll is tracked in matchmakerSubscription.
        matchmakerSubscription = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMap(new Function<Long, ObservableSource<MatchmakingStatusWrapper>>() {
                    @Override
                    public ObservableSource<MatchmakingStatusWrapper> apply(Long l) throws Exception {
                        Logger.debug(TAG, "Sending matchmaker poll request");
                        // The first filter argument is always null, while the practice, provider
                        // types and specialty come from the original request.
                        return api.getMatchmakingStatus(getAuthToken(href), getEndpointHeader(href), null,
                                picRequest.getPracticeId(), picRequest.getProviderTypes(), picRequest.getOnDemandSpecialty())
                                .retry(numRetries);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<MatchmakingStatusWrapper>() {
                    @Override
                    public void accept(MatchmakingStatusWrapper matchmakingStatusWrapper) {
                        if (matchmakingStatusWrapper != null) {
                            Logger.debug(TAG, "Received updated matchmaking status from poll");
                            final MatchmakingStatus status = matchmakingStatusWrapper.getMatchmakingStatus();

                            final String statusString = status.getStatus();
                            final ProviderImpl provider = status.getProvider();
                            // Only statuses that isNewMatchmakingStatus accepts are acted on, and
                            // they become the new comparison baseline.
                            if (isNewMatchmakingStatus(status)) {
                                lastMatchmakerStatus = statusString;
                                matchedProvider = provider;

                                // check the status and save the provider if necessary
                                if (provider != null &&
                                        (statusString == null ||
                                                "PROVIDER_ACCEPTED".equals(statusString))) {
                                    // success!
                                    Logger.debug(TAG, "matchmaker - provider accepted - " + provider.getFullName());
                                    cancelMatchmakerPolling();
                                    recordMatchedProvider(visitPicTuple, provider, status.isCollaborative());
                                    callback.onProviderFound(provider);
                                } else if ("PROVIDER_LIST_EXHAUSTED".equals(statusString)) {
                                    Logger.debug(TAG, "matchmaker - provider list exhausted");
                                    cancelMatchmakerPolling();
                                    callback.onProviderListExhausted();
                                } else {
                                    // Other statuses, such as contacting the provider, are only
                                    // logged, and polling continues.
                                    Logger.debug(TAG, "unhandled matchmaker status: " + statusString);
                                }
                            }
                        } else {
                            Logger.debug(TAG, "poll - matchmaking status null for some reason");
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // tear down polling
                        cancelMatchmakerPolling();
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 410) {
                            Logger.debug(TAG, "matchmaker request GONE from server");
                            callback.onRequestGone();
                        } else {
                            // log/share the error and fall in
                            new CallbackAdapter<>(callback).onFailure(null, throwable);
                        }
                    }
                });
    }

    /**
     * A context stores only the provider's encrypted id, while a visit stores the provider object.
     * Both record the end time and the collaborative flag, and the context is used if both are
     * set.
     */
    private void recordMatchedProvider(@NonNull Pair<VisitImpl, VisitContextImpl> visitPicTuple,
                                       @NonNull Provider provider, boolean collaborative) {
        VisitImpl visit = visitPicTuple.first;
        VisitContextImpl visitContext = visitPicTuple.second;
        if (visitContext != null) {
            visitContext.setProviderId(((AbsIdEntity) provider).getEntityId().getEncryptedId());
            visitContext.setMatchmakingEndTime(new Date());
            visitContext.setCollaborative(collaborative);
        } else if (visit != null) {
            visit.setAssignedProvider((ProviderImpl) provider);
            visit.setMatchmakingEndTime(new Date());
            visit.setCollaborative(collaborative);
        }
    }

    /**
     * For example, with a stored CONTACTING_PROVIDER for provider A, the same status for provider
     * B is new because the status is listed and the provider changed. An unlisted status equal to
     * the stored one is not new, whatever the provider. With no stored provider, a repeated listed
     * status always counts as new.
     */
    private boolean isNewMatchmakingStatus(@NonNull MatchmakingStatus status) {
        // we're looking for two things:
        // 1. a new status
        // 2. the same status, but a different provider

        final boolean statusHasChanged = lastMatchmakerStatus == null ||
                !lastMatchmakerStatus.equals(status.getStatus());
        final List<String> statusList = Arrays.asList(MATCHMAKING_STATUSES);
        final boolean statusInList = statusList.contains(status.getStatus());
        final boolean providerHasChanged = matchedProvider == null || (status.getProvider() != null &&
                !status.getProvider().equals(matchedProvider));

        return statusHasChanged || (statusInList && providerHasChanged);
    }

    /**
     * Local polling stops before the server request, so no late poll result can report a match
     * after the cancel.
     */
    private void cancelMatchmakingRequest(@NonNull String href, @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "cancelMatchmaking started");

        // validate
        final String authToken = getAuthToken(href);
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );
        cancelMatchmakerPolling();

        // create the api
        final VisitAPI api = apiClient.create(href, VisitAPI.class);

        // call the api
        api.cancelMatchmaking(authToken, getEndpointHeader(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Guest conference polling runs at the visit status interval; unlike the other polls, it
     * authenticates with the session id.
     */
    @SuppressWarnings({"unchecked", "unused"})
    private void startVideoParticipantPolling(VideoParticipantImpl participant, final Intent originatingIntent,
                                              final StartConferenceCallback callback) {
        final int pollIntervalMs = getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_visit_status_poll_interval_ms);
        Logger.debug(TAG, "startGuestConference starting - interval = " + pollIntervalMs);

        final String href = participant.getHref();
        final VisitAPI api = apiClient.createRx(href, VisitAPI.class);

        videoParticipantSubscription = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS, Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .flatMap(new Function<Long, ObservableSource<VideoParticipantWrapper>>() {
                    @Override
                    public ObservableSource<VideoParticipantWrapper> apply(Long l) throws Exception {
                        Logger.debug(TAG, "Sending video participant poll request");
                        // A failed request is reported through onPollFailure and replaced by an
                        // empty stream, so polling continues after it.
                        return api.getVideoParticipant(getSessionId(), getEndpointHeader(href))
                                .onErrorResumeNext(t -> {
                                    Logger.debug(TAG, "video participant poll failed, notifying callback. returning empty");
                                    callback.onPollFailure(t);
                                    return Observable.empty();
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(participantWrapper -> handleVideoParticipantUpdate(originatingIntent, callback, participantWrapper),
                        throwable -> onVideoParticipantPollFailure(callback, throwable));
    }

    /**
     * Started, Ended and Cancelled each stop polling and fire their callback. Any other status, or
     * a missing participant, leaves polling running.
     */
    private void handleVideoParticipantUpdate(Intent originatingIntent, StartConferenceCallback callback,
                                              VideoParticipantWrapper videoParticipantWrapper) throws Exception {
        if (videoParticipantWrapper != null) {
            VideoParticipantImpl participant = videoParticipantWrapper.getVideoParticipant();
            Logger.debug(TAG, String.format("Received updated video participant from poll. status = %s", participant.getStatus()));
            if ("Started".equals(participant.getStatus())) {
                // The intent is built before polling is canceled. If building throws, the error
                // consumer cancels polling and reports the failure instead.
                Intent visitIntent = getSdk().makeGuestVideoVisitIntent(participant, originatingIntent);
                cancelVideoParticipantPolling();
                callback.onConferenceStarted(visitIntent);
            } else if ("Ended".equals(participant.getStatus())) {
                cancelVideoParticipantPolling();
                callback.onConferenceEnded();
            } else if ("Cancelled".equals(participant.getStatus())) {
                cancelVideoParticipantPolling();
                callback.onConferenceCanceled();
            }
        } else {
            Logger.debug(TAG, "poll - video participant null for some reason");
        }

    }

    /**
     * Errors arrive typed as Object from the lambda and are cast back to Throwable for
     * CallbackAdapter.
     */
    private void onVideoParticipantPollFailure(StartConferenceCallback callback, Object throwable) throws Exception {
        // tear down polling
        cancelVideoParticipantPolling();
        // log/share the error and fall in
        new CallbackAdapter<>(callback).onFailure(null, (Throwable) throwable);
    }

    /**
     * Visit polling is canceled before validation, so even a rejected call leaves the visit
     * unpolled. Filter 20 sends the accept request, and any other value goes straight to fetching
     * the new visit context.
     */
    private void acceptTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback, int filter) {
        Logger.debug(TAG, "AcceptTransfer started");
        cancelVisitPolling();

        final String href = ((VisitImpl) visit).getLink("acceptTransferVisitSuggestion").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "acceptTransferVisitSuggestion"),
                new TransferableValidator(visit, filter)
        );

        if (filter == 20) {
            // create the api
            final VisitAPI api = apiClient.create(href, VisitAPI.class);
            Logger.debug(TAG, "Accepting suggested transfer");
            api.acceptTransferVisitSuggestion(authToken, getEndpointHeader(href))
                    .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                        // A failed request restarts visit polling with the callback and intent
                        // saved when the transfer was reported.
                        @Override
                        public void onFailure(Call<VisitWrapper> call, Throwable t) {
                            super.onFailure(call, t);
                            Logger.debug(TAG, "Accept suggested transfer failed");
                            startVisitStatusPolling((VisitImpl) visit, pendingTransferIntent, pendingTransferCallback);
                        }

                        @Override
                        public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                            if (response.isSuccessful()) {
                                Logger.debug(TAG, "Suggested transfer successful.");
                                // Success moves on to building the new visit; the old visit's
                                // polling is not restarted.
                                retrieveTransferVisitContext(visit, callback, filter);
                            } else {
                                // a 409 carries the updated visit in the error body
                                if (response.code() == 409 && response.errorBody() != null) {
                                    Logger.debug(TAG, "Suggested transfer returned conflict");
                                    try {
                                        VisitImpl v = ((VisitWrapper) retrofit2.converter.gson.GsonConverterFactory.create().responseBodyConverter(VisitWrapper.class, null, null)
                                                .convert(response.errorBody()))
                                                .getVisit();
                                        v.copyFrom((VisitImpl) visit);
                                        v.setVisitCost((VisitCostImpl) visit.getVisitCost());
                                        buildTransfers(v);

                                        // The decline-and-transfer provider takes precedence over
                                        // the suggested one. With neither present, the caller gets
                                        // onProviderUnavailable.
                                        ProviderImpl newProvider = v.getDeclineAndTransferProvider();
                                        if (newProvider == null) {
                                            Logger.debug(TAG, "Decline and Transfer null. Checking Suggested Transfer");
                                            newProvider = v.getSuggestedTransferProvider();
                                        }

                                        if (newProvider != null) {
                                            Logger.debug(TAG, "Returning new transfer");
                                            // Storing the new provider stops the restarted polling
                                            // from reporting the same suggestion again.
                                            lastSuggestedProvider = newProvider;
                                            callback.onVisitTransfer(v);
                                        } else {
                                            Logger.debug(TAG, "Transfer failed. No remaining providers");
                                            callback.onProviderUnavailable();
                                        }
                                    } catch (IOException ioe) {
                                        Logger.debug(TAG, ioe.getMessage());
                                        super.onResponse(call, response);
                                    }

                                } else {
                                    // let callback adapter fall in
                                    super.onResponse(call, response);
                                }
                                // After any unsuccessful response, conflict included, polling
                                // restarts on the old visit with the saved callback and intent.
                                startVisitStatusPolling((VisitImpl) visit, pendingTransferIntent, pendingTransferCallback);
                            }
                        }
                    });
        } else {
            Logger.debug(TAG, "Starting decline and transfer process");
            retrieveTransferVisitContext(visit, callback, filter);
        }
    }

    /**
     * Rebuilds each VisitTransfer from the provider and quick flag in the visit's data; a missing
     * provider leaves that transfer unchanged.
     */
    private void buildTransfers(VisitImpl newVisit) {
        if (newVisit.getDeclineAndTransferProvider() != null) {
            Logger.debug(TAG, "Building decline and transfer");
            final VisitTransferImpl transfer = new VisitTransferImpl();
            transfer.setProvider(newVisit.getDeclineAndTransferProvider());
            transfer.setQuick(newVisit.isDeclineAndTransferQuick());
            newVisit.setDeclineAndTransfer(transfer);
        }

        if (newVisit.getSuggestedTransferProvider() != null) {
            Logger.debug(TAG, "Building suggested transfer");
            final VisitTransferImpl transfer = new VisitTransferImpl();
            transfer.setProvider(newVisit.getSuggestedTransferProvider());
            transfer.setQuick(newVisit.isSuggestedTransferQuick());
            newVisit.setSuggestedTransfer(transfer);
        }
    }

    /**
     * Builds the new visit from the context. With no cost change the caller starts it directly,
     * and otherwise the context goes back to the caller unless a proposed coupon can be applied.
     */
    private void retrieveTransferVisit(@NonNull final VisitContext visitContext, @NonNull final VisitTransferCallback callback) {
        Logger.debug(TAG, "Retrieving transfer visit");
        buildVisit(visitContext, (new SDKValidatedCallback<Visit, SDKError>() {
            @Override
            public void onResponse(Visit visit, SDKError sdkError) {
                if (visit != null) {
                    ((VisitImpl) visit).setCollaborative(((VisitContextImpl) visitContext).isCollaborative());

                    // For example, an unchanged cost gives onStartNewVisit. A changed cost with no
                    // proposed coupon, or a cost that does not accept coupons, gives
                    // onNewVisitContext; otherwise the coupon is tried.
                    if (!visit.getVisitCost().hasCostChangedWithVisitTransfer()) {
                        Logger.debug(TAG, "No cost change. Calling onStartNewVisit");
                        callback.onStartNewVisit(visit);
                    } else if (!visit.getVisitCost().canApplyCouponCode() ||
                            TextUtils.isEmpty(visitContext.getProposedCouponCode())) {
                        Logger.debug(TAG, "Visit cost has changed. Returning visitContext");
                        callback.onNewVisitContext(visitContext);
                    } else {
                        applyCouponForTransfer(visitContext, visit, callback);
                    }
                } else {
                    Logger.debug(TAG, "No transfer visit returned");
                    callback.onResponse(null, sdkError);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                Logger.debug(TAG, "Transfer visit failed");
                callback.onFailure(t);
            }

            @Override
            public void onValidationFailure(@NonNull Map<String, String> invalidFields) {
                Logger.debug(TAG, "Transfer visit failed due to validation");
                callback.onValidationFailure(invalidFields);
            }
        }));
    }

    /**
     * Filter 20 takes the suggested transfer and any other value the decline-and-transfer. The new
     * context uses the old visit's consumer and callback number, and its previous visit id and
     * coupon are copied from that visit.
     */
    private void retrieveTransferVisitContext(@NonNull Visit visit, @NonNull final VisitTransferCallback callback, int filter) {
        Logger.debug(TAG, "Retrieving transfer visit context");
        final VisitTransfer transfer = (filter == 20) ?
                visit.getSuggestedTransfer() :
                visit.getDeclineAndTransfer();
        final VisitImpl v = (VisitImpl) visit;
        final VisitConsumer consumer = v.getVisitConsumer();
        fetchVisitContextInternal(
                consumer.getEntityId().getEncryptedId(),
                v.getCallbackNumber(),
                consumer,
                transfer.getProvider(),
                null,
                null,
                new SDKCallback<VisitContext, SDKError>() {
                    @Override
                    public void onResponse(VisitContext visitContext, SDKError sdkError) {
                        if (visitContext != null) {
                            //copy the previous visit's id
                            final VisitContextImpl impl = (VisitContextImpl) visitContext;
                            impl.setPreviousVisitId(((VisitImpl) visit).getEntityId());

                            //Copy coupon code
                            impl.setProposedCouponCode(((VisitImpl) visit).getVisitCost().getCouponCode());

                            // A quick transfer links the previous visit, accepts every legal text
                            // and builds the visit at once. Otherwise the context goes back to the
                            // caller, who must complete and build it.
                            if (transfer.isQuick()) {
                                Logger.debug(TAG, "Attempting quick transfer");
                                impl.setPreviousVisit((VisitImpl) visit);
                                impl.setQuickTransfer(true);
                                //accept legal
                                for (LegalText lt : visitContext.getLegalTexts()) {
                                    lt.setAccepted(true);
                                }
                                retrieveTransferVisit(visitContext, callback);
                            } else {
                                Logger.debug(TAG, "Sending new visit context");
                                callback.onNewVisitContext(visitContext);
                            }
                        } else {
                            Logger.debug(TAG, "Visit context missing");
                            callback.onResponse(null, sdkError);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        Logger.debug(TAG, "Failed to retrieve visit context");
                        callback.onFailure(t);
                    }
                }
        );
    }

    /**
     * Any error or failure while applying the coupon falls back to onNewVisitContext. On success
     * the cost is checked again on the visit, which applyCouponCode has updated in place.
     */
    private void applyCouponForTransfer(@NonNull VisitContext visitContext, @NonNull Visit visit, @NonNull VisitTransferCallback
            callback) {
        Logger.debug(TAG, "Cost changed, applying coupon code from previous visit - " + visitContext.getProposedCouponCode());
        applyCouponCode(visit, visitContext.getProposedCouponCode(), new SDKCallback<Void, SDKError>() {
            @Override
            public void onResponse(Void aVoid, SDKError sdkError) {
                if (sdkError != null) {
                    Logger.debug(TAG, "error applying coupon code to transfer visit - can't do quick transfer returning visitContext");
                    callback.onNewVisitContext(visitContext);
                } else {
                    if (!visit.getVisitCost().hasCostChangedWithVisitTransfer()) {
                        Logger.debug(TAG, "No cost change after applying coupon. Calling onStartNewVisit");
                        callback.onStartNewVisit(visit);
                    } else {
                        Logger.debug(TAG, "Visit cost has changed, even after applying coupon. Returning visitContext");
                        callback.onNewVisitContext(visitContext);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                Logger.debug(TAG, "Apply coupon to transfer visit failed - returning visitContext");
                callback.onNewVisitContext(visitContext);
            }
        });
    }

    /**
     * Sends the decline with the decide-for-me flag. Visit polling keeps running and reports the
     * next suggestion.
     */
    private void declineTransferSuggestion(@NonNull final Visit visit, boolean decideForMeChecked,
                                           @NonNull SDKCallback<Void, SDKError> callback) {
        final String href = ((VisitImpl) visit).getLink("declineTransferVisitSuggestion").getUrl();
        final String authToken = getAuthToken(href);

        // validate
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "declineTransferVisitSuggestion")
        );

        // call the api
        final VisitAPI api = apiClient.create(href, VisitAPI.class);
        api.declineTransferVisitSuggestion(authToken, getEndpointHeader(href), decideForMeChecked)
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Wraps the public consumer in a VisitConsumer and uses the consumer's phone as the callback
     * number; transfer contexts use the previous visit's number instead.
     */
    private void fetchVisitContext(@NonNull Consumer consumer,
                                   @Nullable ProviderInfo suggestedProvider,
                                   @Nullable FirstAvailableConfiguration firstAvailableConfiguration,
                                   @Nullable Appointment appointment,
                                   @NonNull SDKCallback<VisitContext, SDKError> callback) {

        fetchVisitContextInternal(((ConsumerImpl) consumer).getEntityId().getEncryptedId(),
                consumer.getPhone(),
                new VisitConsumer((ConsumerImpl) consumer),
                suggestedProvider,
                firstAvailableConfiguration,
                appointment,
                callback);
    }

    /**
     * At most one of provider, first-available configuration or appointment is sent, each as its
     * encrypted id; the rest go as null together with the SDK's ignore-propagation flag.
     */
    private void fetchVisitContextInternal(@NonNull final String consumerId, @Nullable final String callbackPhone,
                                           @NonNull final VisitConsumer visitConsumer, @Nullable ProviderInfo suggestedProvider,
                                           @Nullable FirstAvailableConfiguration firstAvailableConfiguration,
                                           @Nullable Appointment appointment, @NonNull final SDKCallback<VisitContext, SDKError> callback) {

        Logger.debug(TAG, "getVisitContext (internal) starting");
        // get the base link
        final String href = getSdk().getBaseLink("visitConfiguration").getUrl();
        final String authToken = getAuthToken(href);

        // validate
        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken)
        );

        // call the api
        apiClient.create(href, VisitAPI.class)
                .getVisitContext(authToken, getEndpointHeader(href), consumerId,
                        suggestedProvider == null ? null : ((AbsIdEntity) suggestedProvider).getEntityId().getEncryptedId(),
                        firstAvailableConfiguration == null ? null : ((AbsIdEntity) firstAvailableConfiguration).getEntityId().getEncryptedId(),
                        appointment == null ? null : ((AbsIdEntity) appointment).getEntityId().getEncryptedId(),
                        getSdk().getIgnorePropagation())
                .enqueue(new CallbackAdapter<VisitContextWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<VisitContextWrapper> call, Response<VisitContextWrapper> response) {
                        // Defaults are set only on success; super.onResponse then delivers the
                        // body or the error. The coupon is taken from the appointment's cost, and
                        // the first-available flag is true exactly when a configuration was
                        // passed.
                        if (response.isSuccessful()) {
                            // extract the visit context and do defaults
                            final VisitContextImpl visitContext = response.body().getVisitContext();
                            visitContext.setVisitConsumer(visitConsumer);
                            visitContext.setCallbackNumber(callbackPhone);
                            if (appointment != null) {
                                visitContext.setProposedCouponCode(appointment.getCost().getProposedCouponCode());
                            }

                            if (suggestedProvider != null) {
                                visitContext.setSuggestedProviderName(suggestedProvider.getFullName());
                            }

                            visitContext.setMultipleVideoParticipantsEnabled(getSdk().getConfiguration().isMultipleVideoParticipantsEnabled());
                            visitContext.setFirstAvailable(firstAvailableConfiguration != null);
                        }
                        // let the callback adapter fall in
                        super.onResponse(call, response);
                    }
                });
    }

    /**
     * Sends the IVR request from the visit's callback link. The first flag is always false and
     * isRetry is passed through; RetryIvrValidator blocks a retry the visit does not allow.
     */
    public void initiateIvrCall(@NonNull Visit visit, boolean isRetry, @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "initiate IVR started. isRetry: " + isRetry);

        final String href = ((VisitImpl) visit).getLink("callback").getUrl();
        final String authToken = getAuthToken(href);

        Validator.validateAll(
                new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) visit, "callback"),
                new RetryIvrValidator(visit, isRetry)
        );

        apiClient.createRx(href, VisitAPI.class)
                .initiateIVRInternal(authToken, getEndpointHeader(href), false, isRetry)
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * A null status is skipped, and a repeated status is reported only once.
     */
    private void notifyIvrUpdate(@NonNull final IVRCallback callback, @Nullable String status, final int retry) {
        // only notify if there is a status and it differs from the last one
        if (status != null && !status.equals(lastIvrStatus)) {
            lastIvrStatus = status;
            callback.onUpdate(status, retry);
        }
    }

    /**
     * Uses the deprecated NetworkInfo API. No active network gives false, and so does any type
     * other than mobile, such as Wi-Fi.
     */
    @SuppressWarnings("deprecation")
    private boolean isMobileDataNetwork(Context context) {
        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        android.net.NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private boolean hasReadPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The only rule is a non-empty speed pass id; any failure is also reported through
     * reportFailures.
     */
    private void validateSpeedPass(@NonNull SpeedPass speedPass, @NonNull Map<String, String> invalidFields) {
        final VisitRequest speedPassRequest = ((SpeedPassImpl) speedPass).getVisitRequest();
        if (TextUtils.isEmpty(speedPassRequest.getSpeedPassId())) {
            invalidFields.put("speedPass", "FIELD_REQUIRED");
        }

        // report
        reportFailures("validateSpeedPass", invalidFields);
    }

    /**
     * Each required but unaccepted text adds a key from the parent field and its title. For
     * example, "visitContext.legalTexts" and "Terms" give "visitContext.legalTexts.Terms".
     */
    private void validateLegalTexts(@NonNull List<LegalText> legalTexts, @NonNull Map<String, String> invalidFields,
                                    @NonNull String parentField) {
        for (LegalText legalText : legalTexts) {
            final LegalTextImpl textImpl = (LegalTextImpl) legalText;
            if (textImpl.isRequired() && !textImpl.isAccepted()) {
                invalidFields.put(parentField + "." + textImpl.getTitle(), "FIELD_REQUIRED");
            }
        }
    }

    /**
     * Re-fetches the visit after endVisit. The end reason is set to MEMBER_END and the old cost is
     * kept, because the fetched visit carries neither.
     */
    private void refreshVisit(@NonNull final VisitImpl visitImpl, @NonNull final SDKCallback<Visit, SDKError> callback) {
        final String href = visitImpl.getHref();

        apiClient.create(href, VisitAPI.class)
                .getVisit(getAuthToken(href), linkResolver.getEndpoint(href), null)
                .enqueue(new CallbackAdapter<VisitWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(Call<VisitWrapper> call, Response<VisitWrapper> response) {
                        if (response.isSuccessful()) {
                            VisitImpl impl = response.body().getVisit();
                            impl.setEndReason("MEMBER_END");
                            impl.setVisitCost(visitImpl.getVisitCost());
                            callback.onResponse(impl, null);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    /**
     * Passes when this is not a retry, or when the visit records a consumer-initiated IVR.
     */
    static class RetryIvrValidator extends Validator.ValidationCheck<Boolean> {

        private Visit visit;

        RetryIvrValidator(Visit visit, Boolean isRetry) {
            super(isRetry);
            this.visit = visit;
        }

        @Override
        public boolean isValid() {
            return !value || visit.getHasConsumerInitiatedIVR();
        }

        @Override
        public String getErrorMessage() {
            return "Cannot retry IVR if the consumer has not initiated IVR";
        }
    }

    /**
     * Passes only when the visit has a cost and no coupon code yet; a missing visit or cost fails.
     */
    static class CouponPresentValidator extends Validator.BooleanCheck {
        CouponPresentValidator(Visit visit) {
            super(visit != null && visit.getVisitCost() != null &&
                    TextUtils.isEmpty(visit.getVisitCost().getCouponCode()));
        }

        @Override
        public String getErrorMessage() {
            return "the visit already has a coupon code";
        }
    }

    /**
     * Passes only when the visit has a cost that allows coupons to be applied.
     */
    static class CouponApplyValidator extends Validator.BooleanCheck {
        CouponApplyValidator(Visit visit) {
            super(visit != null && visit.getVisitCost() != null && visit.getVisitCost().canApplyCouponCode());
        }

        @Override
        public String getErrorMessage() {
            return "this visit does not allow coupons to be applied";
        }
    }

    /**
     * Filter 20 requires a suggested transfer and any other value a decline-and-transfer; a null
     * visit fails.
     */
    static class TransferableValidator extends Validator.BooleanCheck {

        TransferableValidator(Visit visit, int filter) {
            super(visit != null && ((filter == 20) ?
                    visit.getSuggestedTransfer() : visit.getDeclineAndTransfer()) != null);
        }

        @Override
        public String getErrorMessage() {
            return "the visit is not transferable";
        }
    }

    /**
     * Declining needs a suggested transfer; a decline-and-transfer alone is not enough.
     */
    static class DeclineTransferValidator extends Validator.BooleanCheck {

        DeclineTransferValidator(Visit visit) {
            super(visit != null && visit.getSuggestedTransfer() != null);
        }

        @Override
        public String getErrorMessage() {
            return "the visit transfer cannot be declined";
        }
    }

    /**
     * Passes only when the transfer type is the ask-me transfer; the visit must be a VisitImpl for
     * the cast.
     */
    static class FindFirstAvailableValidator extends Validator.BooleanCheck {

        FindFirstAvailableValidator(Visit visit) {
            super(visit != null && "ASK_ME_TRANSFER".equals(((VisitImpl) visit).getTransferType()));
        }

        @Override
        public String getErrorMessage() {
            return "Cannot decline Find First Available Suggestion. No suggestion prompted.";
        }
    }

    /**
     * Rejects a video callback whose mobile phone number is null or empty.
     */
    public static class VideoCallbackValidator extends Validator.ValidationCheck<VideoCallback> {

        public VideoCallbackValidator(VideoCallback value) {
            super(value);
        }

        @Override
        public boolean isValid() {
            return !TextUtils.isEmpty(value.getMobilePhoneNumber());
        }

        @Override
        public String getErrorMessage() {
            return "Improper Video Callback object: Empty or null phone number";
        }
    }

    /**
     * Passes once visit polling has stored a chat ordinal.
     */
    static class ChatValidator extends Validator.BooleanCheck {

        ChatValidator(Long value) {
            super(value != null);
        }

        @Override
        public String getErrorMessage() {
            return "visit chat has not been initiated";
        }
    }

    /**
     * For example, score 8 with empty feedback passes, score 3 with empty feedback fails, and any
     * score with 525 or more characters fails.
     */
    static class FeedbackValidator extends Validator.NamedBooleanCheck {

        private final String feedback;

        FeedbackValidator(String fieldName, int npsScore, String feedback) {
            super(fieldName, (TextUtils.isEmpty(feedback) && npsScore >= 7) ||
                    (!TextUtils.isEmpty(feedback) && feedback.length() < 525));
            this.feedback = feedback;
        }

        @Override
        public String getErrorMessage() {
            return fieldName + " of " + feedback + " is required but missing.";
        }
    }

    /**
     * Valid range is 0 to 10 inclusive, and the score is kept for the error message.
     */
    static class NpsScoreValidator extends Validator.NamedBooleanCheck {

        private final int score;

        NpsScoreValidator(String fieldName, Integer value) {
            super(fieldName, (value != null) && (value >= 0) && (value <= 10));
            score = value;
        }

        @Override
        public String getErrorMessage() {
            return fieldName + " of " + score + " is not between 0 and 10";
        }
    }

    /**
     * Valid range is 0 to 5 inclusive, and the rating is kept for the error message.
     */
    static class RatingValidator extends Validator.NamedBooleanCheck {

        private final int rating;

        RatingValidator(String fieldName, Integer value) {
            super(fieldName, (value != null) && (value >= 0) && (value <= 5));
            rating = value;
        }

        @Override
        public String getErrorMessage() {
            return fieldName + " of " + rating + " is not between 0 and 5";
        }
    }

    /**
     * Requires that the launch parameters carry the video invitation feature.
     */
    static class VideoInvitationValidator extends Validator.ValidationCheck<SDKLaunchParams> {

        VideoInvitationValidator(SDKLaunchParams value) {
            super(value);
        }

        @Override
        public boolean isValid() {
            return value.hasFeature("VIDEO_INVITATION");
        }

        @Override
        public String getErrorMessage() {
            return "no invitation found";
        }
    }

}
