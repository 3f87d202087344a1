package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.SDKPasswordError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.UploadAttachment;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride;
import com.taldavo.sdk.entity.consumer.ConsumerUpdate;
import com.taldavo.sdk.entity.consumer.DependentAccessRequestAnswer;
import com.taldavo.sdk.entity.consumer.DependentUpdate;
import com.taldavo.sdk.entity.consumer.DeviceIntegration;
import com.taldavo.sdk.entity.consumer.DeviceIntegrationRequest;
import com.taldavo.sdk.entity.consumer.DocumentRecord;
import com.taldavo.sdk.entity.consumer.ExamDataRequest;
import com.taldavo.sdk.entity.consumer.HealthSummary;
import com.taldavo.sdk.entity.consumer.Notifications;
import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp;
import com.taldavo.sdk.entity.consumer.PastProvidersSearchRequest;
import com.taldavo.sdk.entity.consumer.RecoverEmailResponse;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchResult;
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchRequest;
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchResult;
import com.taldavo.sdk.entity.consumer.search.OnlineVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchResult;
import com.taldavo.sdk.entity.consumer.tracker.Tracker;
import com.taldavo.sdk.entity.consumer.tracker.TrackerComponentTemplate;
import com.taldavo.sdk.entity.consumer.tracker.TrackerDataPointEntry;
import com.taldavo.sdk.entity.consumer.tracker.TrackerEntry;
import com.taldavo.sdk.entity.consumer.tracker.TrackerTemplate;
import com.taldavo.sdk.entity.consumer.tracker.TrackersRequest;
import com.taldavo.sdk.entity.enrollment.CompleteEnrollment;
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment;
import com.taldavo.sdk.entity.enrollment.DependentEnrollment;
import com.taldavo.sdk.entity.health.Allergy;
import com.taldavo.sdk.entity.health.Condition;
import com.taldavo.sdk.entity.health.Medication;
import com.taldavo.sdk.entity.legal.LegalNoticeType;
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.LabOrder;
import com.taldavo.sdk.entity.visit.LabOrderResult;
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.entity.visit.VisitReportDetail;
import com.taldavo.sdk.entity.visit.Vitals;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implementors of this interface are responsible for handling aspects of the patient's account, and
 * other entities involved with this account, including dependents and prior providers.
 */
public interface ConsumerManager {

    /* ENROLLMENT */

    /**
     * Get the current enrollment disclaimer
     *
     * @param callback the callback invoked with the disclaimer text
     *
    */
    void getEnrollmentDisclaimer(@NonNull SDKCallback<String, SDKError> callback);

    /**
     * Check to see if a consumer exists.
     *
     * @param emailOrUsername The consumer's email or username.
     * @param callback        Callback fulfilled with success or failure.
     */
    void checkConsumerExists(@NonNull String emailOrUsername, @NonNull SDKCallback<Boolean, SDKError> callback);

    /**
     * Recover lost email.
     *
     * @param lastName  The last name for the account
     * @param dob       The date of birth for the account
     * @param callback  Callback fulfilled with success or failure.
     */
    void recoverEmail(@NonNull String lastName, @NonNull SDKLocalDate dob, @NonNull SDKValidatedCallback<RecoverEmailResponse, SDKError> callback);

    /**
     * Reset the consumer's password.
     *
     * @param email    The email address of account whose password should be reset.
     * @param lastName The last name for the account
     * @param dob The patient's date of birth
     * @param callback Callback fulfilled with success or failure.
     */
    void resetPassword(@NonNull String email, @NonNull String lastName, @NonNull SDKLocalDate dob,
                       @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Create a new {@link ConsumerEnrollment}.
     *
     * @return a {@link ConsumerEnrollment} instance.
     */
    @NonNull
    ConsumerEnrollment getNewConsumerEnrollment();

    /**
     * Create a new {@link DependentEnrollment}.
     *
     * @return a {@link DependentEnrollment} instance.
     */
    @NonNull
    DependentEnrollment getNewDependentEnrollment(final @NonNull Consumer consumer);

    /**
     * Validate the supplied {@link ConsumerEnrollment}.
     *
     * @param enrollment the request to validate
     * @param errors     all the errors to add to
     */
    void validateConsumerEnrollment(@NonNull ConsumerEnrollment enrollment, @NonNull Map<String, String> errors);

    /**
     * Validate the supplied {@link DependentEnrollment}.
     *
     * @param enrollment the request to validate
     * @param errors     all the errors to add to
     */
    void validateDependentEnrollment(@NonNull DependentEnrollment enrollment, @NonNull Map<String, String> errors);

    /**
     * Enroll a new consumer.
     *
     * @param enrollment {@link ConsumerEnrollment} information needed to enroll.
     * @param callback   Callback fulfilled with success or failure.
     */
    void registerConsumer(@NonNull ConsumerEnrollment enrollment, @NonNull SDKValidatedCallback<Authentication, SDKPasswordError> callback);

    /**
     * Enroll a dependent.
     *
     * @param enrollment {@link DependentEnrollment} information needed to enroll.
     * @param callback   Callback fulfilled with success or failure.
     */
    void enrollDependent(@NonNull DependentEnrollment enrollment, @NonNull SDKValidatedCallback<Consumer, SDKError> callback);

    /**
     * Completes a new consumer's registration.
     *
     * @param emailAndPhone      The consumer's authentication.
     * @param completeEnrollment The data needed to complete the registration.
     * @param callback           Callback fulfilled with success or failure.
     */
    void completeRegistration(@NonNull Authentication emailAndPhone, @NonNull CompleteEnrollment completeEnrollment,
                              @NonNull SDKCallback<Authentication, SDKPasswordError> callback);

    /**
     * Create a new {@link CompleteEnrollment}.
     *
     * @param email    the new email address.
     * @param password the new password.
     * @return a {@link CompleteEnrollment} instance.
     */
    CompleteEnrollment newCompleteEnrollment(@NonNull String email, @NonNull String password);

    /* ACCOUNT */

    /**
     * Retrieves a Consumer profile by their credentials.
     *
     * @param emailAndPhone The consumer's authentication.
     * @param callback      Callback fulfilled with success of failure.
     */
    void getConsumer(@NonNull Authentication emailAndPhone, @NonNull SDKCallback<Consumer, SDKError> callback);

    /**
     * Retrieves the current state of the given consumer.
     *
     * @param consumer The consumer to refresh.
     * @param callback Callback fulfilled with success of failure.
     */
    void refreshConsumer(@NonNull Consumer consumer, @NonNull SDKCallback<Consumer, SDKError> callback);

    /**
     * Get the consumer's notifications.
     *
     * @param consumer The consumer whose notifications we want to retrieve.
     * @param callback Callback fulfilled with success of failure.
     */
    void getNotifications(@NonNull Consumer consumer, @NonNull SDKCallback<Notifications, SDKError> callback);

    /**
     * Returns the current state of the specified patient's {@link Vitals}.
     *
     * @param consumer The patient whose vitals we want to get.
     * @param visitContext the visit context in which to get the vitals.
     * @param callback Callback fulfilled with success of failure.
     */
    void getVitals(@NonNull Consumer consumer, @Nullable VisitContext visitContext, @NonNull SDKCallback<Vitals, SDKError> callback);

    /**
     * Create a new, empty {@link Vitals} for a consumer.
     *
     * @return New, empty {@link Vitals} object.
     */
    @NonNull
    Vitals getNewVitals();

    /**
     * Validate a supplied {@link Vitals} object.
     *
     * @param vitals the vitals object to validate
     * @param errors the set of errors to add to
     */
    void validateVitals(@NonNull Vitals vitals, @NonNull Map<String, String> errors);

    /**
     * Updates a Consumer's {@link Vitals}
     *
     * @param consumer    The {@link Consumer} to update.
     * @param vitals      The vitals to store.
     * @param visitContext the visit context for the vitals.
     * @param callback    Callback fulfilled with success or failure.
     */
    void updateVitals(@NonNull Consumer consumer, @NonNull Vitals vitals, @Nullable VisitContext visitContext,
                      @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Returns the latest summary of the consumer's clinical overview.
     *
     * @param consumer the consumer to get the overview for
     * @param callback Callback fulfilled with success of failure.
     */
    void getHealthSummary(@NonNull Consumer consumer, @NonNull SDKCallback<HealthSummary, SDKError> callback);

    /**
     * Accept any outstanding disclaimers.
     *
     * @param authentication The current consumer's authentication token
     * @param callback       Callback fulfilled with success of failure.
     */
    void acceptOutstandingDisclaimer(@NonNull Authentication authentication, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Add a Service Key for the consumer.
     *
     * @param consumer   The consumer
     * @param serviceKey The Service Key
     */
    void addServiceKey(@NonNull Consumer consumer, @NonNull String serviceKey, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Get the current valid states for the given Country.
     *
     * @param country The country for which to retrieve valid states
     * @return The list of states, if any. Or null, if there is no prior knowledge of states for this country.
     */
    @Nullable
    List<State> getEnrollmentStates(@NonNull Country country);

    /**
     * Update the current consumer's current location.
     *
     * @param consumer The consumer
     * @param state    The updated current location state
     * @param callback Callback fulfilled with success or failure.
     */
    void setCurrentLocation(@NonNull Consumer consumer, @NonNull State state, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Create a new {@link ConsumerDetailsOverride}
     *
     * @return The newly created {@link ConsumerDetailsOverride}
     */
    ConsumerDetailsOverride newConsumerDetailsOverride();

    /**
     * Get a consumer's associated dependents.
     *
     * @param consumer The consumer
     * @param callback Callback fulfilled with success or failure.
     */
    void getDependents(@NonNull final Consumer consumer, @NonNull SDKCallback<List<Consumer>, SDKError> callback);

    /**
     * Get the consumer's dependent access requests.
     *
     * @param consumer The consumer
     * @param callback Callback fulfilled with success or failure.
     */
    void getDependentAccessRequests(@NonNull final Consumer consumer, @NonNull SDKCallback<DependentAccessRequestAnswer, SDKError> callback);

    /**
     * Requests access to a dependent by a given consumer.
     *
     * @param consumer The consumer
     * @param dependentId The consumer whom to send access request
     * @param callback Callback fulfilled with success or failure
     */
    void requestDependentAccess(final @NonNull Consumer consumer, final @NonNull String dependentId,
                                @NonNull SDKCallback<List<Consumer>, SDKError> callback);

    /**
     * Accept a dependent's access request
     *
     * @param answer The access request answer
     * @param dependents The dependents
     * @param callback Callback fulfilled with success or failure.
     */
    void acceptDependentAccessRequest(final @NonNull DependentAccessRequestAnswer answer, final @NonNull List<Consumer> dependents,
                                      final @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Decline a dependent's access request
     *
     * @param dependentAccessRequestAnswer The access request answer
     * @param callback Callback fulfilled with success or failure.
     */

    void declineDependentAccessRequest(final @NonNull DependentAccessRequestAnswer dependentAccessRequestAnswer,
                                       final @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Create a {@link ConsumerUpdate}
     *
     * @param consumer Consumer
     * @return {@link ConsumerUpdate}
     */
    @NonNull
    ConsumerUpdate getNewConsumerUpdate(@NonNull final Consumer consumer);

    /**
     * Validate the supplied {@link ConsumerUpdate}.
     *
     * @param consumerUpdateRequest the request to validate
     * @param errors     all the errors to add to
     */
    void validateConsumerUpdate(@NonNull ConsumerUpdate consumerUpdateRequest, @NonNull Map<String, String> errors);

    /**
     * Validate the supplied {@link DependentUpdate}.
     *
     * @param dependentUpdateRequest the request to validate
     * @param errors     all the errors to add to
     */
    void validateDependentUpdate(@NonNull DependentUpdate dependentUpdateRequest, @NonNull Map<String, String> errors);

    /**
     * Create a {@link DependentUpdate}
     *
     * @param consumer Consumer
     * @return {@link DependentUpdate}
     */
    @NonNull
    DependentUpdate getNewDependentUpdate(@NonNull final Consumer consumer);

    /**
     * Update a {@link Consumer}.
     *
     * @param consumerUpdateRequest {@link ConsumerUpdate}
     * @param callback {@link SDKValidatedCallback}
     */
    void updateConsumer(@NonNull final ConsumerUpdate consumerUpdateRequest, @NonNull SDKValidatedCallback<Consumer, SDKPasswordError> callback);

    /**
     * Update a dependent.
     *
     * @param dependentUpdateRequest {@link DependentUpdate}
     * @param callback {@link SDKValidatedCallback}
     */
    void updateDependent(@NonNull final DependentUpdate dependentUpdateRequest, @NonNull SDKValidatedCallback<Consumer, SDKError> callback);

    /* VISITS */

    /**
     * Search the consumer's post visit follow-ups.
     *
     * @param consumer The consumer whose follow-ups should be returned.
     * @param callback The search result or error.
     */
    void searchPostVisitFollowUps(@NonNull Consumer consumer, @NonNull PostVisitFollowUpSearchRequest request,
                                  @NonNull SDKCallback<PostVisitFollowUpSearchResult, SDKError> callback);

    /**
     * Search for online visit follow up items.
     *
     * @param consumer The consumer
     * @param callback Callback fulfilled with success of failure.
     */
    void searchOnlineVisitFollowUps(@NonNull Consumer consumer, @NonNull SDKCallback<OnlineVisitFollowUpSearchResult, SDKError> callback);

    /**
     * Dismiss an online visit follow up item.
     *
     * @param onlineVisitFollowUp The online visit follow up item to dismiss.
     * @param callback   Callback fulfilled with success of failure.
     */
    void dismissOnlineVisitFollowUps(@NonNull OnlineVisitFollowUp onlineVisitFollowUp, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Search for practice follow up items.
     *
     * @param consumer The consumer
     * @param request  practice follow up search request
     * @param callback {@link PracticeFollowUpItem}'s or error.
     */
    void searchPracticeFollowUps(@NonNull Consumer consumer, @NonNull PracticeFollowUpSearchRequest request, @NonNull SDKCallback<PracticeFollowUpSearchResult, SDKError> callback);

    /**
     * Create a new {@link PracticeFollowUpSearchRequest.Builder}.
     *
     * @return a {@link PracticeFollowUpSearchRequest.Builder} instance.
     */
    @NonNull
    PracticeFollowUpSearchRequest.Builder newPracticeFollowUpSearchRequest();

    /**
     * Dismiss a practice follow up item.
     *
     * @param practiceFollowUp The practice follow up item to dismiss.
     * @param callback         callback fulfilled with success or failure
     */
    void dismissPracticeFollowUps(@NonNull PracticeFollowUpItem practiceFollowUp, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Search for visit reports
     *
     * @param consumer  the consumer for which to fetch data
     * @param request   the details of the search
     * @param callback  the callback to fulfill
     */
    void searchVisitReports(@NonNull Consumer consumer, @NonNull VisitReportSearchRequest request,
                            @NonNull SDKCallback<VisitReportSearchResult, SDKError> callback);

    /**
     * Create a new {@link VisitReportSearchRequest.Builder}.
     *
     * @return a {@link VisitReportSearchRequest.Builder} instance.
     */
    @NonNull
    VisitReportSearchRequest.Builder newVisitReportSearchRequest();

    /**
     * Get details for a visit report.
     *
     * @param consumer    the consumer for which to get details
     * @param visitReport the visit report for which to get details
     * @param callback    the callback to fulfill
     */
    void getVisitReportDetail(@NonNull Consumer consumer, @NonNull VisitReport visitReport,
                              @NonNull SDKCallback<VisitReportDetail, SDKError> callback);

    /**
     * Get details for a visit report.
     *
     * @param consumer      the consumer for which to get details
     * @param visitReportId the visit report id for which to get details
     * @param callback      the callback to fulfill
     */
    void getVisitReportDetail(@NonNull Consumer consumer, @NonNull String visitReportId,
                              @NonNull SDKCallback<VisitReportDetail, SDKError> callback);

    /**
     * Get the attachment for the given visit report.
     *
     * @param consumer    the consumer for whom to fetch an attachment
     * @param visitReport the visit report for which to get an attachment
     * @param callback    the callback to fulfill
     */
    void getVisitReportAttachment(@NonNull Consumer consumer, @NonNull VisitReport visitReport, @NonNull SDKCallback<FileAttachment, SDKError> callback);

    /**
     * Get the attachment for the given visit report.
     *
     * @param consumer      the consumer for whom to fetch an attachment
     * @param visitReportId the visit report id for which to get an attachment
     * @param callback      the callback to fulfill
     */
    void getVisitReportAttachment(@NonNull Consumer consumer, @NonNull String visitReportId, @NonNull SDKCallback<FileAttachment, SDKError> callback);

    @NonNull
    PostVisitFollowUpSearchRequest.Builder newPostVisitFollowUpSearchRequest();

    /**
     * Get attachment for the given post visit follow up item.
     *
     * @param postVisitFollowUpItem the item for which to get an attachment
     * @param callback              the callback to fulfill
     */
    void getPostVisitFollowUpAttachment(@NonNull PostVisitFollowUpItem postVisitFollowUpItem, @NonNull SDKCallback<FileAttachment, SDKError> callback);

    /* FILES */

    /**
     * Adds a health document for the given consumer.
     *
     * @param toConsumer       the consumer for whom to add a record
     * @param document         the description of the document to upload
     * @param callback         the callback to fulfill
     *
     * @throws IOException if unable to read the document
     */
    void addHealthDocument(@NonNull Consumer toConsumer, @NonNull UploadAttachment document,
                           @NonNull SDKValidatedCallback<DocumentRecord, SDKError> callback) throws IOException;

    /**
     * Gets the attachment for the given health document record.
     *
     * @param consumer the consumer for whom to fetch an attachment
     * @param document the document record for which to get an attachment
     * @param callback the callback to fulfill
     */
    void getHealthDocumentRecordAttachment(@NonNull Consumer consumer, @NonNull DocumentRecord document,
                                           @NonNull SDKCallback<FileAttachment, SDKError> callback);

    /**
     * Gets the attachment for the given lab order result.
     *
     * @param labOrderResult the lab order result for which to fetch an attachment
     * @param callback         the callback to fulfill
     */
    void getLabOrderResultsAttachment(@NonNull LabOrderResult labOrderResult, @NonNull SDKValidatedCallback<FileAttachment, SDKError> callback);

    /**
     * Removes a health document for the given consumer.
     *
     * @param fromConsumer     the consumer for whom to remove a document
     * @param document         the description of the document to remove
     * @param callback         the callback to fulfill
     */
    void removeHealthDocumentRecord(@NonNull Consumer fromConsumer, @NonNull DocumentRecord document, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Searches for health documents for the given consumer.
     *
     * @param forConsumer the consumer for whom to fetch documents
     * @param callback    the callback to fulfill
     */
    void searchDocumentRecords(@NonNull Consumer forConsumer, @NonNull DocumentRecordSearchRequest request,
                               @NonNull SDKCallback<DocumentRecordSearchResult, SDKError> callback);

    /**
     * Create a new {@link DocumentRecordSearchRequest.Builder}.
     *
     * @return a {@link DocumentRecordSearchRequest.Builder} instance.
     */
    DocumentRecordSearchRequest.Builder newDocumentRecordSearchRequest();

    /**
     * Add trackers for the consumer
     *
     * @param consumer     The consumer.
     * @param trackersRequest A {@link TrackersRequest} containing tracker entries.
     * @param callback        Callback fulfilled with success or failure.
     */
    void addTrackers(@NonNull final Consumer consumer, @NonNull TrackersRequest trackersRequest, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Retrieve a list of all tracker templates
     *
     * @param startsWith The hint used to filter tracker templates
     * @param callback   Callback fulfilled with success or failure.
     */
    void searchTrackerTemplates(@Nullable final String startsWith, @NonNull SDKCallback<List<TrackerTemplate>, SDKError> callback);

    /**
     * Retrieve a list of all trackers
     *
     * @param consumer      The Consumer
     * @param templateHints The {@link TrackerTemplate} to retrieve information for
     * @param startDate     Start date of the history information
     * @param endDate       End date of the history information
     * @param callback      Callback fulfilled with success or failure.
     */
    void searchTrackers(@NonNull final Consumer consumer, @NonNull final TrackerTemplate templateHints,
                        @NonNull final Date startDate, @NonNull final Date endDate, @NonNull SDKCallback<List<Tracker>, SDKError> callback);

    /**
     * Delete trackers
     *
     * @param consumer      The Consumer
     * @param templateHints The {@link TrackerTemplate} whose trackers to delete
     * @param startDate     Start date of the range
     * @param endDate       End date of the range
     * @param callback      Callback fulfilled with success or failure.
     */
    void deleteTrackers(@NonNull final Consumer consumer, @NonNull final TrackerTemplate templateHints,
                        @NonNull final Date startDate, @NonNull final Date endDate, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Create a new {@link TrackersRequest}
     *
     * @param trackerCaptureDate The datetime that the tracker values were captured
     * @return The newly created {@link TrackersRequest}
     */
    TrackersRequest newTrackersRequest(@NonNull final Date trackerCaptureDate, @NonNull final List<TrackerEntry> trackerEntries);

    /**
     * Create a new {@link TrackerEntry}
     *
     * @param trackerTemplate    The tracker to add data to
     * @param trackerDataPoints  {@link TrackerDataPointEntry}'s entered for the tracker by the {@link Consumer}
     * @return The newly created {@link TrackerEntry}
     */
    TrackerEntry newTrackerEntry(@NonNull final TrackerTemplate trackerTemplate, @NonNull final List<TrackerDataPointEntry> trackerDataPoints);

    /**
     * Create a new {@link TrackerDataPointEntry}
     *
     * @param trackerComponentTemplate    The tracker component to add data to
     * @param componentValue              The value for the tracker component
     * @return The newly created {@link TrackerDataPointEntry}
     */
    TrackerDataPointEntry newTrackerDataPointEntry(@NonNull final TrackerComponentTemplate trackerComponentTemplate, final double componentValue);

    /**
     * Get the medical history for a patient's allergies.
     *
     * @param consumer The patient whose medical history we want to get.
     * @param callback Callback fulfilled with the medical history of the patient's allergies
     */
    void getAllergies(@NonNull Consumer consumer, @NonNull SDKCallback<List<Allergy>, SDKError> callback);

    /**
     * Get the medical history for a patient's conditions.
     *
     * @param consumer The patient whose medical history we want to get.
     * @param callback Callback fulfilled with the medical history of the patient's conditions
     */
    void getConditions(@NonNull Consumer consumer, @NonNull SDKCallback<List<Condition>, SDKError> callback);

    /**
     * Get the medical history for a patient's medications.
     *
     * @param consumer The patient whose medical history we want to get.
     * @param callback Callback fulfilled with the medical history of the patient's medications
     */
    void getMedications(@NonNull Consumer consumer, @NonNull SDKCallback<List<Medication>, SDKError> callback);

    /**
     * Update medical history for a patient's allergies.
     *
     * @param consumer The patient
     * @param callback Callback fulfilled with success or failure.
     */
    void updateAllergies(@NonNull Consumer consumer, @NonNull List<Allergy> allergies, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Update medical history for a patient's conditions.
     *
     * @param consumer The patient
     * @param callback Callback fulfilled with success or failure.
     */
    void updateConditions(@NonNull Consumer consumer, @NonNull List<Condition> conditions, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Update medical history for a patient's medications.
     *
     * @param consumer The patient
     * @param callback Callback fulfilled with success or failure.
     */
    void updateMedications(@NonNull Consumer consumer, @NonNull List<Medication> medications, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Get consumer's list of past providers seen in an online visit.
     *
     * @param consumer         The consumer whose prior providers we want.
     * @param pastProvidersSearchRequest Prior providers search parameters
     * @param callback         Callback fulfilled with success or failure.
     */
    void searchPastProviders(@NonNull Consumer consumer, @NonNull PastProvidersSearchRequest pastProvidersSearchRequest,
                             @NonNull SDKCallback<List<Provider>, SDKError> callback);

    /**
     * Get consumer's list of past providers seen in an online visit.
     *
     * @param consumer         The consumer whose prior providers we want.
     * @param callback         Callback fulfilled with success or failure.
     */
    void searchPastProviders(@NonNull Consumer consumer, @NonNull SDKCallback<List<Provider>, SDKError> callback);

    /**
     * Create a new {@link PastProvidersSearchRequest.Builder}
     *
     * @return The newly created {@link PastProvidersSearchRequest.Builder}
     */
    @NonNull
    PastProvidersSearchRequest.Builder newPastProvidersRequest();

    /**
     * Get a medication search by an input.
     *
     * @param consumer         The consumer.
     * @param text             The text to search for.
     * @param callback         Callback fulfilled with success or failure.
     */
    void searchMedications(@NonNull Consumer consumer, @NonNull String text, @NonNull SDKValidatedCallback<List<Medication>, SDKError> callback);

    /**
     * Creates an exam data request for a field exam
     *
     * @param deviceToken     the device token
     * @param measurementDate the date of the measurement
     * @param packageName     the package name
     * @return the new request
     */
    ExamDataRequest newExamDataRequest(@NonNull String deviceToken, @NonNull Date measurementDate, @NonNull String packageName);

    /**
     * Get the legal notice of the given type.
     */
    void getLegalNotice(@LegalNoticeType @NonNull String type, @NonNull Authentication auth,
                        @NonNull final SDKCallback<String, SDKError> requestCallback);

    @NonNull
    LabOrderSearchRequest.Builder newLabOrderSearchRequest();

    /**
     * Get the consumer's lab order search results.
     *
     * @param consumer consumer whose lab orders should be returned.
     * @param labOrderSearchRequest {@link LabOrderSearchRequest}'s
     * @param callback The search result or error.
     */
    void searchConsumerLabOrders(@NonNull Consumer consumer, @NonNull LabOrderSearchRequest labOrderSearchRequest, @NonNull final SDKCallback<LabOrderSearchResult, SDKError> callback);

    /**
     * Mark this lab order as resolved.
     *
     * @param labOrder lab order to mark as resolved.
     * @param callback Callback fulfilled with success or failure.
     */
    void markLabOrderResolved(@NonNull LabOrder labOrder, @NonNull SDKCallback<Void, SDKError> callback);

    /**
     * Create a new {@link DeviceIntegrationRequest}
     *
     * @param visit The active {@link Visit}
     * @return The newly created {@link DeviceIntegrationRequest}
     */
    DeviceIntegrationRequest newDeviceIntegrationRequest(@Nullable final Visit visit);

    /**
     * Create a new {@link DeviceIntegration}
     *
     * @param consumer        The consumer for whom this integration should be linked.
     * @param integrationRequest The {@link DeviceIntegrationRequest} needed to init the Integration.
     * @param callback           The callback fulfilled with success or error.
     */
    void addDeviceIntegration(@NonNull final Consumer consumer, @NonNull final DeviceIntegrationRequest integrationRequest,
                              @NonNull final SDKCallback<DeviceIntegration, SDKError> callback);
}
