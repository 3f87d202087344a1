package com.taldavo.sdk.manager;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLaunchParams;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.VisitSearchRequest;
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.entity.visit.Appointment;
import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.entity.visit.SpeedPass;
import com.taldavo.sdk.entity.visit.VideoCallback;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.entity.visit.VisitSummary;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Describes the possible Visit operations.
 * </p>
 *
 * <p>
 * Management of many visit operations is based on the {@link Visit} object, which is passed to the relevant method.
 * </p>
 */
public interface VisitManager {

    /**
     * Get a new video callback.
     *
     * @return The new video callback.
     */
    @NonNull
    VideoCallback newVideoCallback();

    /**
     * Get a new visit search request used to search for visits.
     *
     * @return The new visit search request.
     */
    @NonNull
    VisitSearchRequest newVisitSearchRequest();

    /**
     * Apply a coupon code to the visit.
     *
     * @param visit      A visit.
     * @param couponCode A coupon code.
     * @param callback   A callback for the request.
     */
    void applyCouponCode(@NonNull Visit visit, @NonNull String couponCode, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Start a guest conference.
     *
     * @param launchParams the launch parameters
     * @param email        the guest's email address
     * @param name         the guest's name
     * @param originatingIntent an optional intent
     * @param callback     the {@link StartConferenceCallback}
     */
    void startGuestConference(@NonNull SDKLaunchParams launchParams, @NonNull String email, @NonNull String name,
                              @Nullable Intent originatingIntent, @NonNull StartConferenceCallback callback);

    /**
     * Abandon a conference as a guest.
     */
    void abandonGuestConference();

    /**
     * Get the consumer's active visit.
     *
     * @param consumer The consumer.
     * @param callback A callback that will be invoked with the visit.
     */
    void findActiveVisit(@NonNull Consumer consumer, @NonNull SDKCallback<Visit, SDKError> callback);

    /**
     * Validate the given visit context, populating the given map with any errors found.
     *
     * @param visitContact The visit context.
     * @param errors       A map of errors found in the context
     */
    void validateVisitContext(@NonNull VisitContext visitContact, @NonNull Map<String, String> errors);

    /**
     * Get the visit context for the given First Available configuration.
     *
     * @param consumer                 The consumer.
     * @param firstAvailableEngagement The search criteria.
     * @param callback                 A callback that will be invoked with the visit context.
     */
    void getVisitContext(@NonNull Consumer consumer, @NonNull FirstAvailableConfiguration firstAvailableEngagement,
                         @NonNull SDKCallback<VisitContext, SDKError> callback);

    /**
     * Get the visit context for the given provider.
     *
     * @param consumer     The consumer.
     * @param providerInfo The {@link ProviderInfo} search criteria.
     * @param callback     A callback that will be invoked with the visit context.
     */
    void getVisitContext(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo,
                         @NonNull SDKCallback<VisitContext, SDKError> callback);

    /**
     * Get the visit context for the given appointment.
     *
     * @param appointment The appointment.
     * @param callback    A callback that will be invoked with the visit context.
     */
    void getVisitContext(@NonNull Appointment appointment, @NonNull SDKCallback<VisitContext, SDKError> callback);

    /**
     * Start matchmaking for the given visit.
     *
     * @param visit             A visit entity
     * @param matchmakerCallback callback once the matchmaking is created
     */
    void startMatchmaking(@NonNull Visit visit, @NonNull MatchmakerCallback matchmakerCallback);

    /**
     * Start matchmaking for the given visit context.
     *
     * @param visitContext valid VisitContext entity
     * @param practice optional practice object to filter the providers result
     * @param providerTypes set of provider type entities used to filter the provider types
     * @param matchmakerCallback callback once the matchmaking is created
     */
    void startMatchmaking(@NonNull VisitContext visitContext, @Nullable Practice practice,
                          @Nullable Set<ProviderType> providerTypes, @NonNull MatchmakerCallback matchmakerCallback);

    /**
     * Start matchmaking for the given visit context.
     *
     * @param visitContext valid VisitContext entity
     * @param matchmakerCallback callback once the matchmaking is created
     */
    void startMatchmaking(@NonNull VisitContext visitContext, @NonNull MatchmakerCallback matchmakerCallback);


    /**
     * Start matchmaking for the given visit and practice.
     *
     * @param visit             A visit entity
     * @param practice the practice to use for the matchmaking
     * @param providerTypes optional set of provider types
     * @param matchmakerCallback callback once the matchmaking is created
     */
    void startMatchmaking(@NonNull Visit visit, @NonNull Practice practice,
                          @Nullable Set<ProviderType> providerTypes, @NonNull MatchmakerCallback matchmakerCallback);

    /**
     * Build a pre-qualified visit for a speedPass selected.
     *
     * @param engagement The speed pass entity.
     * @param callback   A callback that will be invoked with the visit.
     */
    void buildVisit(@NonNull SpeedPass engagement,
                    @NonNull SDKValidatedCallback<Visit, SDKError> callback);

    /**
     * Build a visit from a given visit context.
     *
     * @param visitContext The visit context.
     * @param callback     A callback that will be invoked when the build is done.
     */
    void buildVisit(@NonNull VisitContext visitContext, @NonNull SDKValidatedCallback<Visit, SDKError> callback);

    /**
     * Get the speed pass the consumer is eligible for, optionally filtered by a First Available configuration
     * or provider info.
     *
     * @param consumer The consumer.
     * @param firstAvailableConfiguration firstAvailableConfiguration with all filter parameters
     * @param providerInfo providerInfo with all filter parameters
     * @param callback A callback that will be invoked with the speed pass.
     */
    void getSpeedPassEligibleEngagement(@NonNull Consumer consumer, @Nullable FirstAvailableConfiguration firstAvailableConfiguration,
                                        @Nullable ProviderInfo providerInfo, @NonNull SDKCallback<SpeedPass, SDKError> callback);

    /**
     * Start a visit.
     *
     * @param visit       A visit.
     * @param address  The new address to associate with the visit.
     * @param originatingIntent An optional intent.
     * @param callback    A callback that will be invoked if successful.
     */
    void startVisit(@NonNull Visit visit, @Nullable Address address, @Nullable Intent originatingIntent,
                    @NonNull StartVisitCallback callback);

    /**
     * Notifies the server that the visit has been completed and is ready to be ended.
     *
     * @param visit     A visit.
     * @param callback A callback that will be invoked.
     */
    void endVisit(@NonNull Visit visit, @NonNull SDKCallback<Visit, SDKError> callback);

    /**
     * Cancel a visit.
     *
     * @param visit    A visit.
     * @param callback A callback that will be invoked.
     */
    void cancelVisit(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Abandons the visit that is currently in progress.
     */
    void abandonCurrentVisit();

    /**
     * Add rating and comment to the visit.
     *
     * @param visit    A visit.
     * @param rating   The rating.
     * @param comment  The comment.
     * @param callback A callback.
     */
    void addNpsRating(@NonNull Visit visit, @NonNull Integer rating, @Nullable String comment,
                      @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Request a video callback for the visit.
     *
     * @param visit         A visit.
     * @param videoCallback The video callback request.
     * @param callback      A callback that will be invoked when the request has been sent and acknowledged.
     */
    void requestVideoCallback(@NonNull Visit visit, @NonNull VideoCallback videoCallback,
                              @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Get the visit summary for the given visit.
     *
     * @param visit    A visit.
     * @param callback A callback that will be invoked with the visit summary.
     */
    void getVisitSummary(@NonNull Visit visit, @NonNull SDKCallback<VisitSummary, SDKError> callback);

    /**
     * Retry the IVR request call.
     *
     * @param visit    A visit.
     * @param callback A Callback that will be invoked when the retry request is made.
     */
    void retryIVRCallback(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Initiate an IVR request call.
     *
     * @param consumer     The consumer.
     * @param providerInfo The provider
     * @param topic        The topic.
     * @param callback     A Callback that will be invoked when the call is initiated.
     */
    void initiateIVRRequestCall(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @Nullable String topic,
                                @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Cancel an IVR call.
     *
     * @param visit    A visit.
     * @param callback A Callback that will be invoked when the call has been canceled.
     */
    void cancelIVR(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Monitors an IVR request call through its various states.
     *
     * @param visit    A visit.
     * @param callback Invoked when the state changes.
     */
    void monitorIVRStatus(@NonNull Visit visit, @NonNull IVRCallback callback);

    /**
     * Cancel matchmaking for the given visit.
     *
     * @param visit    A visit.
     * @param callback A callback.
     */
    void cancelMatchmaking(@NonNull Visit visit, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Cancel matchmaking for the given visit context.
     *
     * @param visitContext A visit context.
     * @param callback     A callback.
     */
    void cancelMatchmaking(@NonNull VisitContext visitContext, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Accept a suggested transfer.
     *
     * @param visit    A visit that includes the suggested transfer.
     * @param callback A callback.
     */
    void acceptSuggestedTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback);


    /**
     * Accept a decline-and-transfer for the given visit.
     *
     * @param visit    A visit.
     * @param callback A callback.
     */
    void acceptDeclineAndTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback);

    /**
     * Accept a post-visit transfer for the given visit.
     *
     * @param visit    A visit.
     * @param callback A callback.
     */
    void acceptPostVisitTransfer(@NonNull Visit visit, @NonNull VisitTransferCallback callback);

    /**
     * Accept a First Available transfer suggestion for the given visit.
     *
     * @param visit    A visit.
     * @param callback A callback.
     */
    void acceptFindFirstAvailableTransferVisitSuggestion(Visit visit, @NonNull SDKCallback<Void, SDKError> callback);



    /**
     * Decline a suggested transfer.
     *
     * @param visit    A visit.
     * @param notify   whether to notify the provider of the declined transfer
     * @param callback A callback.
     */
    void declineTransfer(@NonNull Visit visit, boolean notify, @NonNull SDKCallback<Void, SDKError> callback);



    /**
     * Suspend or resume polling for the given visit.
     * @param visit The visit
     * @param notify whether polling should be suspended.
     * @param callback An optional callback.
     */
    void suspendVisitPolling(@NonNull Visit visit, @NonNull Boolean notify, @Nullable SDKCallback<Boolean, SDKError> callback);

    /**
     * Get a list of history visits that have matching criteria
     *
     * @param consumer       the {@link Consumer} entity
     * @param visitSearchRequest the list of criteria to use to search the visits
     * @param callback       the search result
     */
    void searchVisits(@NonNull Consumer consumer, @NonNull VisitSearchRequest visitSearchRequest, @NonNull SDKCallback<List<Visit>, SDKError> callback);

    /**
     * Get an intent that can be used to start an in-progress visit via an activity.
     *
     * @param inProgressVisit An in-progress visit.
     * @param intent          An optional intent.
     * @param callback        A callback that will be invoked with the new intent
     */
    void generateIntentForInProgressVisit(@NonNull Visit inProgressVisit, @Nullable Intent intent,
                                          @NonNull SDKCallback<Intent, SDKError> callback);

    /**
     * Setup waiting room alerts for the given visit.
     *
     * @param visit        A visit.
     * @param contactNumber The contact number for SMS notifications.
     * @param enableSms     Whether SMS alerts should be set up.
     * @param enableEmail   Whether email alerts should be set up.
     * @param callback      A callback that will be invoked when the alerts have been set up.
     */
    void setupWaitingRoomAlerts(@NonNull Visit visit, @NonNull String contactNumber, boolean enableSms, boolean enableEmail,
                                @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Send the visit feedback.
     *
     * @param visit    A visit.
     * @param feedback The feedback.
     * @param callback A callback that will be invoked when the feedback has been sent.
     */
    void sendVisitFeedback(@NonNull Visit visit, @NonNull ConsumerFeedbackQuestion feedback,
                           @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Validate a consumer feedback question.
     *
     * @param consumerFeedbackQuestion The consumer feedback question.
     * @param errorMap                 A map that will be populated with any errors.
     */
    void validateConsumerFeedbackQuestion(@NonNull ConsumerFeedbackQuestion consumerFeedbackQuestion,
                                          @NonNull Map<String, String> errorMap);

    /**
     * Add a message to the visit chat.
     *
     * @param visit    A visit.
     * @param message  A chat message.
     * @param callback A callback.
     */
    void addChatMessage(@NonNull Visit visit, @NonNull String message, @NonNull SDKCallback<ChatReport, SDKError> callback);

    /**
     * Send the provider and consumer ratings.
     *
     * @param visit          A Visit.
     * @param providerRating A provider rating.
     * @param consumerRating A consumer rating.
     * @param callback       A callback.
     */
    void sendRatings(@NonNull Visit visit, @Nullable Integer providerRating, @Nullable Integer consumerRating,
                     @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Decline a First Available suggestion.
     *
     * @param visit    A visit.
     * @param notify   whether to notify the provider of the declined suggestion
     * @param callback A callback.
     */
    void declineFindFirstAvailableSuggestion(@NonNull Visit visit, boolean notify, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Validates and sends the visit summary report to the given emails and faxes.
     *
     * @param visit      the visit entity
     * @param emails  the set of emails to send the report to
     * @param faxes   the set of faxes to send the report to
     * @param isSecure whether to send the report as a secure download
     * @param callback SDKCallback validation callback
     */
    void sendVisitSummaryReport(@NonNull Visit visit, @NonNull Set<String> emails, @NonNull Set<String> faxes, boolean isSecure,
                                @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Validates and sends the visit summary report to the given emails.
     *
     * @param visit      the visit entity
     * @param emails  the set of emails to send the report to
     * @param isSecure whether to send the report as a secure download
     * @param callback SDKCallback validation callback
     */
    void sendVisitSummaryReport(@NonNull Visit visit, @NonNull Set<String> emails, boolean isSecure,
                                @NonNull SDKValidatedCallback<Void, SDKError> callback);

}
