/*
 * Declares the Retrofit HTTP contract the SDK uses for consumer-side calls: account recovery and
 * enrollment, dependents, appointments, visit reports and attachments, health history, follow-ups,
 * payment and insurance, pharmacies, documents and trackers. Every method takes the Authorization
 * header value and its target through @Url, so the caller chooses the endpoint and Retrofit
 * resolves a relative value against the instance's base URL. Retrofit turns each method into a
 * Call, or in one case an RxJava Observable, and nothing is sent until the caller executes,
 * enqueues or subscribes. Most methods fix their own Accept header, either plain JSON or a
 * versioned vendor media type.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.entity.SortOrder;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest;
import com.taldavo.sdk.internal.entity.billing.CreatePaymentRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.AppointmentReadinessRequest;
import com.taldavo.sdk.internal.entity.consumer.AppointmentUpdateRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerUpdateImpl;
import com.taldavo.sdk.internal.entity.consumer.DependentUpdateImpl;
import com.taldavo.sdk.internal.entity.consumer.DeviceIntegrationRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.DocumentRecordSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.DocumentRecordSearchResultImpl;
import com.taldavo.sdk.internal.entity.consumer.search.LabOrderSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.LabOrderSearchResultResultImpl;
import com.taldavo.sdk.internal.entity.consumer.search.OnlineVisitFollowUpSearchResultImpl;
import com.taldavo.sdk.internal.entity.consumer.search.PostVisitFollowUpSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.PostVisitFollowUpSearchResultImpl;
import com.taldavo.sdk.internal.entity.consumer.search.PracticeFollowUpSearchResultImpl;
import com.taldavo.sdk.internal.entity.consumer.search.VisitReportSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.VisitReportSearchResultResultImpl;
import com.taldavo.sdk.internal.entity.consumer.tracker.TrackersRequestImpl;
import com.taldavo.sdk.internal.entity.enrollment.CompleteEnrollmentImpl;
import com.taldavo.sdk.internal.entity.enrollment.ConsumerEnrollmentImpl;
import com.taldavo.sdk.internal.entity.enrollment.DependentEnrollmentImpl;
import com.taldavo.sdk.internal.entity.wrapper.AddressWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AllergiesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AppointmentReadinessWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AppointmentWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AppointmentsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AuthenticationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.ConditionsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.ConsumerWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DependentAccessRequestAnswerWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DependentListWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DependentWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DeviceIntegrationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DocumentRecordWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DocumentRecordsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.EligibilityCheckWrapper;
import com.taldavo.sdk.internal.entity.wrapper.HealthSummaryWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MedicationsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MessageDetailWrapper;
import com.taldavo.sdk.internal.entity.wrapper.NotificationsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PastProvidersWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PaymentMethodWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PharmaciesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PharmacyWrapper;
import com.taldavo.sdk.internal.entity.wrapper.RecoverEmailResponseWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SubscriptionWrapper;
import com.taldavo.sdk.internal.entity.wrapper.TrackerTemplatesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.TrackersWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitReportDetailWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitReportsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VitalsWrapper;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConsumerAPI {

    /**
     * Last name and date of birth travel as query parameters, and a null value omits that
     * parameter entirely. dob is sent exactly as the caller formats it, because it is a plain
     * string.
     */
    @GET
    @Headers("Accept: application/json")
    Call<RecoverEmailResponseWrapper> recoverEmail(@Header("Authorization") String authorization,
                                                  @Url String url,
                                                  @Query("lastName") String lastName, @Query("dob") String dob);

    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> resetPassword(@Header("Authorization") String authorization,
                            @Url String url,
                            @Field("email") String email, @Field("lastName") String lastName,
                            @Field("dob") String dob);

    /**
     * Posts the enrollment object as the body, serialized by the converter registered on the
     * Retrofit instance, and asks for the v11.5 vendor media type. AuthenticationWrapper must
     * match the response shape the server returns for that type.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.5+json"
    })
    @POST
    Call<AuthenticationWrapper> completeEnrollment(@Header("Authorization") String authorization,
                                                  @Url String url,
                                                  @Body CompleteEnrollmentImpl service);

    /**
     * Same request type, response type and Accept version as completeEnrollment; only the
     * caller-supplied URL separates the two calls.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.5+json"
    })
    @POST
    Call<AuthenticationWrapper> completeRegistration(@Header("Authorization") String authorization,
                                                    @Url String url,
                                                    @Body CompleteEnrollmentImpl registration);

    /**
     * Asks for the v12 media type, newer than the other enrollment calls, and returns no body, so
     * the caller learns whether registration succeeded only from the status code.
     */
    @Headers({
            "Accept: application/vnd.amwell-v12+json"
    })
    @POST
    Call<Void> registerConsumer(@Header("Authorization") String authorization,
                               @Url String url,
                               @Body ConsumerEnrollmentImpl service);

    /**
     * The JSON reply is parsed into ConsumerWrapper; the URL alone identifies which consumer is
     * read.
     */
    @GET
    @Headers("Accept: application/json")
    Call<ConsumerWrapper> getConsumerDetails(@Header("Authorization") String authorization,
                                            @Url String url);

    /**
     * A primitive boolean field is always sent, so passing false puts
     * acceptedMemberDisclaimer=false in the body instead of leaving the field out.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> acceptOutstandingDisclaimer(@Header("Authorization") String authorization,
                                          @Url String url,
                                          @Field("acceptedMemberDisclaimer") boolean acceptedMemberDisclaimer);

    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> addServiceKey(@Header("Authorization") String authorization,
                            @Url String url,
                            @Field("serviceKey") String serviceKey);

    /**
     * Sends the state value as a single form field, exactly as given.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> setCurrentLocationState(@Header("Authorization") String authorization,
                                      @Url String url,
                                      @Field("state") String state);

    /**
     * This is the only method here that returns an RxJava Observable instead of a Call, so the
     * Retrofit instance needs an RxJava 2 call adapter factory or it cannot create this method.
     * The request starts on subscription; the stream emits the parsed wrapper once, or signals an
     * error for a non-2xx status.
     */
    @GET
    @Headers("Accept: application/json")
    Observable<EligibilityCheckWrapper> checkEligibilityStatus(@Header("Authorization") String authorization,
                                                        @Url String url);

    /**
     * Returns the created dependent, read from the v11.2.1 vendor media type response.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.2.1+json"
    })
    @POST
    Call<DependentWrapper> enrollDependent(@Header("Authorization") String authorization,
                                          @Url String url,
                                          @Body DependentEnrollmentImpl dependentEnrollmentImpl);

    /**
     * Lists dependents via a GET whose URL carries all selection.
     */
    @GET
    @Headers("Accept: application/json")
    Call<DependentListWrapper> getDependents(@Header("Authorization") String authorization,
                                            @Url String url);

    /**
     * Uses the same v11.2.1 media type as enrollDependent, so both read DependentWrapper from the
     * same response version.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.2.1+json"
    })
    @PUT
    Call<DependentWrapper> updateDependent(@Header("Authorization") String authorization,
                                          @Url String url,
                                          @Body DependentUpdateImpl dependentUpdateRequest);

    /**
     * A HEAD response has no body, and Retrofit allows only Void as the result type for it. The
     * caller reads the answer from the status code alone; sourceId goes in the query string.
     */
    @HEAD
    @Headers("Accept: application/json")
    Call<Void> checkExists(@Header("Authorization") String authorization,
                          @Url String url,
                          @Query("sourceId") String sourceId);

    /**
     * date is appended verbatim as ?date=...; a null leaves it off and lets the server apply its
     * own default.
     */
    @GET
    @Headers("Accept: application/json")
    Call<AppointmentsWrapper> getAppointments(@Header("Authorization") String authorization,
                                             @Url String url,
                                             @Query("date") String date);

    /**
     * One appointment looked up by engagementId. The primitive scheduling flag is always sent,
     * e.g. ?engagementId=42&scheduling=false.
     */
    @GET
    @Headers("Accept: application/json")
    Call<AppointmentWrapper> getAppointment(@Header("Authorization") String authorization,
                                           @Url String url,
                                           @Query("engagementId") String engagementId,
                                           @Query("scheduling") boolean scheduling);

    /**
     * Same response type as getAppointment, but keyed by visitId; scheduling is again always
     * present.
     */
    @GET
    @Headers("Accept: application/json")
    Call<AppointmentWrapper> findAppointment(@Header("Authorization") String authorization,
                                            @Url String url,
                                            @Query("visitId") String visitId,
                                            @Query("scheduling") boolean scheduling);

    /**
     * Third variant of the lookup, keyed by visitSourceId; the three differ only in which query
     * name carries the key.
     */
    @GET
    @Headers("Accept: application/json")
    Call<AppointmentWrapper> findAppointmentBySourceId(@Header("Authorization") String authorization,
                                                      @Url String url,
                                                      @Query("visitSourceId") String visitSourceId,
                                                      @Query("scheduling") boolean scheduling);

    /**
     * Form body with ten fields, sent with the v3 vendor media type. Null strings such as
     * dependentId or reconnectToEngagementId are left out of the body, while the primitive
     * sendProviderInvite always appears. Reminder values go out as the strings the caller passes.
     */
    @FormUrlEncoded
    @POST
    @Headers("Accept: application/vnd.amwell-v3+json")
    Call<Void> scheduleAppointment(@Header("Authorization") String authorization,
                                  @Url String url,
                                  @Field("providerId") String providerId, @Field("memberId") String memberId,
                                  @Field("practiceId") String practiceId, @Field("appointmentDate") String appointmentDate,
                                  @Field("phoneNumber") String phoneNumber, @Field("dependentId") String dependentId,
                                  @Field("memberReminder") String memberReminder, @Field("providerReminder") String providerReminder,
                                  @Field("sendProviderInvite") boolean sendProviderInvite,
                                  @Field("reconnectToEngagementId") String reconnectToEngagementId);

    /**
     * preVisit is a boxed Boolean, so null omits it. Because it is the only field, null leaves the
     * form body empty.
     */
    @FormUrlEncoded
    @POST
    @Headers("Accept: application/json")
    Call<Void> cancelAppointment(@Header("Authorization") String authorization,
                                @Url String url,
                                @Field("preVisit") Boolean preVisit);

    /**
     * PUT with no declared body: resolved goes in the query string, e.g. ?resolved=true, and
     * Retrofit sends an empty request body for a PUT that declares none.
     */
    @Headers({
            "Accept: application/json"
    })
    @PUT
    Call<Void> markLabOrderResolved(@Header("Authorization") String authorization,
                                   @Url String url,
                                   @Query("resolved") boolean resolved);

    /**
     * Search criteria are serialized as the JSON body of a POST; the matching page of visit
     * reports is parsed into the result type.
     */
    @Headers({
            "Accept: application/json"
    })
    @POST
    Call<VisitReportSearchResultResultImpl> searchVisitReports(@Header("Authorization") String authorization,
                                                              @Url String url,
                                                              @Body VisitReportSearchRequestImpl searchRequest);

    /**
     * Same POST-with-criteria pattern as searchVisitReports, applied to lab orders.
     */
    @Headers({
            "Accept: application/json"
    })
    @POST
    Call<LabOrderSearchResultResultImpl> searchConsumerLabOrders(@Header("Authorization") String authorization,
                                                                @Url String url,
                                                                @Body LabOrderSearchRequestImpl searchRequest);

    /**
     * Same POST-with-criteria pattern, returning document records.
     */
    @Headers({
            "Accept: application/json"
    })
    @POST
    Call<DocumentRecordSearchResultImpl> searchDocumentRecords(@Header("Authorization") String authorization,
                                                              @Url String url,
                                                              @Body DocumentRecordSearchRequestImpl searchRequest);

    /**
     * Same POST-with-criteria pattern for post-visit follow-ups; the header parameter is named
     * authentication but still fills the Authorization header.
     */
    @POST
    @Headers({
            "Accept: application/json"
    })
    Call<PostVisitFollowUpSearchResultImpl> searchPostVisitFollowUps(@Header("Authorization") String authentication,
                                                                    @Url String url,
                                                                    @Body PostVisitFollowUpSearchRequestImpl request);

    /**
     * The wire name comes from the annotation, not the Java parameter: dependentId is sent as id,
     * alongside emailAddress.
     */
    @FormUrlEncoded
    @POST
    @Headers({
            "Accept: application/json"
    })
    Call<Void> requestDependentAccess(@Header("Authorization") String authentication,
                                     @Url String url,
                                     @Field("id") String dependentId,
                                     @Field("emailAddress") String emailAddress);

    /**
     * POST with no form or body annotation, so Retrofit sends an empty body. The URL alone
     * identifies the request being declined.
     */
    @POST
    @Headers("Accept: application/json")
    Call<Void> declineDependentAccessRequest(@Header("Authorization") String authentication, @Url String url);

    /**
     * Returns the pending access requests parsed into DependentAccessRequestAnswerWrapper.
     */
    @GET
    @Headers("Accept: application/json")
    Call<DependentAccessRequestAnswerWrapper> getDependentAccessRequests(@Header("Authorization") String authentication,
                                                                        @Url String url);

    /**
     * A List field expands into one pair per element, e.g. ["a","b"] becomes
     * dependentIds=a&dependentIds=b. An empty list emits no pairs and an empty body.
     */
    @FormUrlEncoded
    @POST
    @Headers("Accept: application/json")
    Call<Void> acceptDependentAccessRequest(@Header("Authorization") String authentication,
                                           @Url String url,
                                           @Field("dependentIds") List<String> dependentIds);

    /**
     * Overload that adds visitId as a query parameter; the other overload relies on the URL alone.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<VisitReportDetailWrapper> getVisitReportDetail(@Header("Authorization") String authentication,
                                                       @Url String url,
                                                       @Query("visitId") String visitId);

    /**
     * Overload without visitId, used when the URL already points at the specific report.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<VisitReportDetailWrapper> getVisitReportDetail(@Header("Authorization") String authentication,
                                                       @Url String url);

    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<ResponseBody> getVisitReportAttachment(@Header("Authorization") String authentication,
                                         @Url String visitReportAttachmentUrl, @Query("engagementId") String engagementId);

    /**
     * Overload with no Accept header, so the server picks the content type; engagementId is not
     * sent.
     */
    @GET
    Call<ResponseBody> getVisitReportAttachment(@Header("Authorization") String authentication,
                                         @Url String visitReportAttachmentUrl);

    /**
     * Raw download like the attachment calls above, with no Accept header and the same duty to
     * close the returned body.
     */
    @GET
    Call<ResponseBody> getLabOrderResultsAttachment(@Header("Authorization") String authentication,
                                             @Url String labOrderResultsAttachmentUrl);

    /**
     * The dispositions Set expands into repeated query parameters in the Set's iteration order,
     * e.g. ?dispositions=A&dispositions=B. since and the boxed scheduledOnly are omitted when
     * null, and an empty Set adds nothing.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<VisitReportsWrapper> getVisitReports(@Header("Authorization") String authentication,
                                             @Url String visitReportsUrl,
                                             @Query("since") String since, @Query("scheduledOnly") Boolean scheduledOnly,
                                             @Query("dispositions") Set<String> engagementDispositions);

    /**
     * Reads readiness data for one appointment identified by the URL.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<AppointmentReadinessWrapper> getAppointmentReadiness(@Header("Authorization") String authentication,
                                                             @Url String appointmentReadinessUrl);

    /**
     * messageId and messageType both travel as query strings and are omitted when null.
     */
    @Headers({
            "Accept: application/json"
    })
    @GET
    Call<MessageDetailWrapper> getMessageDetail(@Header("Authorization") String authentication,
                                               @Url String visitReportsUrl,
                                               @Query("messageId") String messageId,
                                               @Query("messageType") String messageType);

    /**
     * Each condition becomes its own conditions=... pair; an empty list sends an empty form body
     * rather than a blank field.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> updateConditions(@Header("Authorization") String authorization,
                               @Url String url,
                               @Field("conditions") List<String> conditions);

    /**
     * Same list-to-repeated-field encoding as updateConditions, under the name allergies.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> updateAllergies(@Header("Authorization") String authorization,
                              @Url String url,
                              @Field("allergies") List<String> allergies);

    /**
     * Same list-to-repeated-field encoding, under the name medications.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> updateMedications(@Header("Authorization") String authorization,
                                @Url String url,
                                @Field("medications") List<String> medications);

    /**
     * All measurements are boxed, so only non-null ones reach the body: with systolic 120,
     * temperature 98.6 and the rest null, the body is
     * preVisitStartDate=...&systolic=120&temperature=98.6. Values are written with their default
     * string form.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> updateVitals(@Header("Authorization") String authorization,
                           @Url String url,
                           @Field("preVisitStartDate") String preVisitStartDate, @Field("systolic") Integer systolic, @Field("diastolic") Integer diastolic, @Field("temperature") Double temperature,
                           @Field("weight") Double weight, @Field("weightMajor") Integer weightMajor,
                           @Field("weightMinor") Integer weightMinor, @Field("heightMajor") Integer heightMajor,
                           @Field("heightMinor") Integer heightMinor, @Field("pulse") Integer pulse);

    /**
     * maxResults is boxed, so null omits the limit; practiceId and practiceSearchType are likewise
     * dropped when null.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<PastProvidersWrapper> getPastProviders(@Header("Authorization") String authentication,
                                               @Url String pastProvidersUrl,
                                               @Query("maxResults") Integer maxResults,
                                               @Query("practiceId") String practiceId, @Query("practiceSearchType") String practiceSearchType);

    /**
     * Reads conditions; the URL alone picks the record set.
     */
    @GET
    @Headers("Accept: application/json")
    Call<ConditionsWrapper> getConditions(@Header("Authorization") String authorization,
                                         @Url String url);

    /**
     * Reads allergies into AllergiesWrapper.
     */
    @GET
    @Headers("Accept: application/json")
    Call<AllergiesWrapper> getAllergies(@Header("Authorization") String authorization,
                                       @Url String url);

    /**
     * Reads medications into MedicationsWrapper.
     */
    @GET
    @Headers("Accept: application/json")
    Call<MedicationsWrapper> getMedications(@Header("Authorization") String authorization,
                                           @Url String url);

    /**
     * preVisitStartDate narrows the vitals returned; null omits the parameter.
     */
    @GET
    @Headers("Accept: application/json")
    Call<VitalsWrapper> getVitals(@Header("Authorization") String authorization,
                                 @Url String url,
                                 @Query("preVisitStartDate") String preVisitStartDate);

    /**
     * JSON body with the v11.2 vendor media type; the updated appointment is parsed from the
     * response.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.2+json"
    })
    @PUT
    Call<AppointmentWrapper> updateAppointment(@Header("Authorization") String authorization,
                                              @Url String url,
                                              @Body AppointmentUpdateRequestImpl updateRequest);

    /**
     * PUT with no body; Retrofit sends it empty, and the URL names what is dismissed.
     */
    @Headers("Accept: application/json")
    @PUT
    Call<Void> dismissOnlineVisitFollowUps(@Header("Authorization") String authorization,
                                          @Url String url);

    /**
     * POST whose JSON body carries the practice follow-up search criteria.
     */
    @POST
    @Headers({
            "Accept: application/json"
    })
    Call<PracticeFollowUpSearchResultImpl> searchPracticeFollowUps(@Header("Authorization") String authentication,
                                                                  @Url String practiceFollowUpsUrl,
                                                                  @Body PracticeFollowUpSearchRequest searchRequest);

    /**
     * Plain GET with no criteria: any filtering must already be in the URL.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<OnlineVisitFollowUpSearchResultImpl> searchOnlineVisitFollowUps(@Header("Authorization") String authentication,
                                                                        @Url String practiceFollowUpsUrl);

    /**
     * PUT with no body, so the target item is named only by the URL.
     */
    @Headers("Accept: application/json")
    @PUT
    Call<Void> dismissPracticeFollowUpItem(@Header("Authorization") String authorization,
                                          @Url String url);

    /**
     * Reads the consumer's insurance subscription.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<SubscriptionWrapper> getInsuranceSubscription(@Header("Authorization") String authentication,
                                                      @Url String insuranceSubscriptionUrl);

    /**
     * Reads the stored payment method.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<PaymentMethodWrapper> getPaymentMethod(@Header("Authorization") String authentication,
                                               @Url String paymentUrl);

    /**
     * Posts the integration request as JSON and returns the created integration.
     */
    @POST
    @Headers({
            "Accept: application/json"
    })
    Call<DeviceIntegrationWrapper> addDeviceIntegration(@Header("Authorization") String authentication,
                                                       @Url String paymentUrl,
                                                       @Body DeviceIntegrationRequestImpl request);

    /**
     * Reads notifications; the URL carries any filtering.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<NotificationsWrapper> getNotifications(@Header("Authorization") String authentication,
                                               @Url String paymentUrl);

    /**
     * PUT with JSON body and the v11.2 vendor media type; returns the readiness state after the
     * update.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.2+json"
    })
    @PUT
    Call<AppointmentReadinessWrapper> updateAppointmentReadiness(@Header("Authorization") String authentication,
                                                                @Url String paymentUrl,
                                                                @Body AppointmentReadinessRequest appointmentReadinessRequest);

    /**
     * Sends new payment details as JSON and parses the stored payment method from the reply.
     */
    @Headers({
            "Accept: application/json"
    })
    @PUT
    Call<PaymentMethodWrapper> updatePaymentMethod(@Header("Authorization") String authentication,
                                                  @Url String paymentUrl,
                                                  @Body CreatePaymentRequestImpl paymentDetails);

    /**
     * JSON update with the v11.2 vendor media type; the response carries the consumer as stored
     * after the change.
     */
    @Headers({
            "Accept: application/vnd.amwell-v11.2+json"
    })
    @PUT
    Call<ConsumerWrapper> updateConsumer(@Header("Authorization") String authentication,
                                     @Url String paymentUrl, @Body ConsumerUpdateImpl updateRequest);

    /**
     * Fifteen form fields, each omitted when null. Wire names come from the annotations, so planId
     * is sent as healthPlanId. ignoreEligibility is a String, so the caller supplies its exact
     * text.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<SubscriptionWrapper> updateInsuranceSubscription(@Header("Authorization") String authorization,
                                                         @Url String url, @Field("id") String id, @Field("healthPlanId") String planId,
                                                         @Field("subscriberId") String subscriberId, @Field("subscriberSuffix") String subscriberSuffix,
                                                         @Field("primarySubscriberFirstName") String primarySubscriberFirstName,
                                                         @Field("primarySubscriberLastName") String primarySubscriberLastName, @Field("primarySubscriberDob") String primarySubscriberDob,
                                                         @Field("relationshipToSubscriber") String relationshipToSubscriber, @Field("eligibilityRequestId") String eligibilityRequestId,
                                                         @Field("ignoreEligibility") String ignoreEligibility, @Field("firstName") String firstName,
                                                         @Field("lastName") String lastName, @Field("middleInitial") String middleInitial,
                                                         @Field("gender") String gender, @Field("dob") String dob);

    /**
     * Sends only pharmacyId; the URL identifies whose pharmacy changes.
     */
    @FormUrlEncoded
    @PUT
    @Headers("Accept: application/json")
    Call<Void> updateConsumerPharmacy(@Header("Authorization") String authorization,
                                                @Url String pharmacyUpdatesUtl,
                                                @Field("pharmacyId") String pharmacyId);

    /**
     * Reads the health summary into HealthSummaryWrapper.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<HealthSummaryWrapper> getHealthSummary(@Header("Authorization") String authentication,
                                               @Url String healthSummDetailssUrl);

    /**
     * Java names differ from wire names: streetAddress becomes address1 and streetAddress2 becomes
     * address2. A null second line is left out of the form body.
     */
    @FormUrlEncoded
    @PUT
    @Headers({
            "Accept: application/json"
    })
    Call<AddressWrapper> updateShippingAddress(@Header("Authorization") String authentication,
                                              @Url String shippingUrl,
                                              @Field("address1") String streetAddress, @Field("address2") String streetAddress2,
                                              @Field("city") String city, @Field("state") String state, @Field("zipCode") String zipCode);

    /**
     * Reads the current shipping address in the same wrapper that updateShippingAddress returns.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<AddressWrapper> getShippingAddress(@Header("Authorization") String authentication,
                                           @Url String shippingUrl);

    /**
     * Lists the consumer's pharmacies.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<PharmaciesWrapper> getConsumerPharmacies(@Header("Authorization") String authentication,
                                                 @Url String pharmaciesUrl);

    /**
     * Reads a single pharmacy identified by the URL.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<PharmacyWrapper> getConsumerPharmacy(@Header("Authorization") String authentication,
                                             @Url String pharmacyUrl);

    /**
     * The enum is turned into text by Retrofit's string converter, which by default uses
     * toString(), so an unchanged constant is sent by its name; null omits the parameter.
     */
    @GET
    @Headers({
            "Accept: application/json"
    })
    Call<DocumentRecordsWrapper> getDocumentRecords(@Header("Authorization") String authentication,
                                                   @Url String documentRecordsUrl,
                                                   @Query("sortOrder") SortOrder sortOrder);

    /**
     * Multipart POST with four form-data parts named by the annotations. Each RequestBody supplies
     * its own content type, and null parts are skipped, so engagementId or comment may be null.
     * The filename travels as a part of its own.
     */
    @Multipart
    @POST
    @Headers({
            "Accept: application/json"
    })
    Call<DocumentRecordWrapper> addDocumentRecord(@Header("Authorization") String authentication,
                                                 @Url String documentRecordsUrl,
                                                 @Part("filename") RequestBody fileName,
                                                 @Part("media") RequestBody file,
                                                 @Part("engagementId") RequestBody engagementId,
                                                 @Part("comment") RequestBody comment);

    /**
     * DELETE whose URL identifies the record to remove; success is read from the status code.
     */
    @DELETE
    @Headers({
            "Accept: application/json"
    })
    Call<Void> removeDocumentRecord(@Header("Authorization") String authentication,
                                   @Url String documentRecordsUrl);

    /**
     * tracker is passed as a query string and omitted when null.
     */
    @GET
    @Headers({
                     "Accept: application/json"
             })
    Call<TrackerTemplatesWrapper> searchTrackerTemplates(@Header("Authorization") String authentication,
                                                        @Url String trackerTemplatesUrl, @Query("tracker") String tracker);

    /**
     * The date range and time zone go as query strings exactly as the caller formats them; any
     * null one is left off.
     */
    @GET
    @Headers({
                     "Accept: application/json"
             })
    Call<TrackersWrapper> searchTrackers(@Header("Authorization") String authentication,
                                        @Url String trackerUrl, @Query("trackerId") String trackerId, @Query("startDate") String startDate, @Query("endDate") String endDate,
                                        @Query("timeZone") String timeZone);

    /**
     * Posts the tracker entries as a JSON body and returns no data.
     */
    @Headers({
                     "Accept: application/json"
             })
    @POST
    Call<Void> addTrackers(@Header("Authorization") String authentication,
                       @Url String trackerUrl, @Body TrackersRequestImpl trackersRequest);

    /**
     * Takes the same query parameters as searchTrackers, so a range is named the same way for
     * reading and for deleting; nulls are omitted.
     */
    @Headers({
                     "Accept: application/json"
             })
    @DELETE
    Call<Void> deleteTrackers(@Header("Authorization") String authentication,
                          @Url String trackerUrl, @Query("trackerId") String trackerId, @Query("startDate") String startDate, @Query("endDate") String endDate,
                          @Query("timeZone") String timeZone);
}
