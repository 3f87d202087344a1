/*
 * Declares the visit requests, covering creating, updating, starting, polling, extending, ending
 * and cancelling a visit, plus chat, transfer and end suggestions, matchmaking, video participants
 * and guests, phone (IVR) calls, device pairing, ratings, feedback and summary reports. Each
 * method takes the Authorization header value and a complete @Url. Arguments travel as query
 * parameters on GETs, as form fields on @FormUrlEncoded methods, or as a @Body object serialised
 * by the Retrofit instance's converter. getMatchmakingStatus, getVideoParticipant, getVisitCost
 * and getVisitRx return RxJava 2 Observables, which need an RxJava 2 call adapter on that Retrofit
 * instance; the rest return lazy Calls. For Call<Void> methods only the response status matters.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.internal.entity.matchmaker.MatchmakerRequest;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingCodeRequest;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DeviceResponseWrapper;
import com.taldavo.sdk.internal.entity.visit.VideoCallbackImpl;
import com.taldavo.sdk.internal.entity.visit.VisitRequest;
import com.taldavo.sdk.internal.entity.wrapper.ChatReportWrapper;
import com.taldavo.sdk.internal.entity.wrapper.GuestInvitesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MatchmakingStatusWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SpeedPassWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VideoInvitationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VideoParticipantWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitContextWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitCostWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitListWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitSummaryWrapper;
import com.taldavo.sdk.internal.entity.wrapper.VisitWrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VisitAPI {

    /**
     * The message field is form-encoded and is omitted when null.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> acceptFindFirstAvailableTransferVisitSuggestion(@Header("Authorization") String basicAuth,
                                                               @Url String realUrl,
                                                               @Field("message") String message);

    /**
     * The PUT has no body parameter, so Retrofit sends an empty body, and the reply is converted
     * into the updated visit.
     */
    @PUT
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> acceptTransferVisitSuggestion(@Header("Authorization") String basicAuth,
                                                     @Url String realUrl);

    /**
     * The caller's expectedOrdinal is sent as the form field "ordinal", the same key that getVisit
     * and getVisitRx send as a query parameter. It is a primitive long, so it is always present.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<ChatReportWrapper> addChatMessage(@Header("Authorization") String basicAuth,
                                           @Url String realUrl,
                                           @Field("message") String message,
                                           @Field("ordinal") long expectedOrdinal);

    /**
     * Both ratings are boxed, so a null one is left out. For example, providerRating 5 with
     * engagementRating null sends only "providerRating=5".
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> applyConsumerRatings(@Header("Authorization") String basicAuth,
                                    @Url String realUrl,
                                    @Field("providerRating") Integer providerRating,
                                    @Field("engagementRating") Integer engagementRating);

    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<VisitCostWrapper> applyCouponCode(@Header("Authorization") String basicAuth,
                                           @Url String realUrl,
                                           @Field("couponCode") String couponCode);

    /**
     * Unlike the other rating and feedback calls, which use PUT, this one uses POST. A null
     * netPromoterScore or feedback is left out of the form.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Accept: application/json"})
    Call<Void> applyNpsRating(@Header("Authorization") String basicAuth,
                              @Url String realUrl,
                              @Field("netPromoterScore") Integer netPromoterScore,
                              @Field("feedback") String feedback);

    /**
     * Sends an empty PUT body; the URL carries all the context.
     */
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> cancelIVR(@Header("Authorization") String basicAuth,
                         @Url String realUrl);

    @DELETE
    @Headers({"Accept: application/json"})
    Call<Void> cancelMatchmaking(@Header("Authorization") String basicAuth,
                                 @Url String realUrl);

    /**
     * videoFailed is a primitive, so the form always carries "videoFailed=true" or
     * "videoFailed=false".
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> cancelVisit(@Header("Authorization") String basicAuth,
                           @Url String realUrl,
                           @Field("videoFailed") boolean videoFailed);

    /**
     * The participantId argument is sent under the form key "id". Null values are omitted.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Accept: application/json"})
    Call<VideoParticipantWrapper> createVideoParticipant(@Header("Authorization") String basicAuth,
                                                         @Url String realUrl,
                                                         @Field("id") String participantId,
                                                         @Field("email") String email,
                                                         @Field("name") String name);

    /**
     * The VisitRequest is serialised by the converter as the POST body. updateVisit sends the same
     * type with PUT.
     */
    @POST
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> createVisit(@Header("Authorization") String basicAuth,
                                   @Url String realUrl,
                                   @Body VisitRequest visitRequest);

    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> declineEndVisitSuggestion(@Header("Authorization") String basicAuth,
                                         @Url String realUrl);

    /**
     * The flag is primitive, so it is always sent, even when false.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> declineTransferVisitSuggestion(@Header("Authorization") String basicAuth,
                                              @Url String realUrl,
                                              @Field("dontSuggestTransferAgain") boolean dontSuggestTransferAgain);

    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> endVisit(@Header("Authorization") String basicAuth,
                        @Url String realUrl);

    /**
     * accepted is always sent, so this one request handles both accepting and declining the
     * extension.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> extendVisit(@Header("Authorization") String basicAuth,
                           @Url String realUrl,
                           @Field("accepted") boolean accepted);

    @GET
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> findActiveVisit(@Header("Authorization") String basicAuth, @Url String realUrl);

    @POST
    @Headers({"Content-Type: application/json"})
    Call<DeviceResponseWrapper> getDevicePairingCode(@Header("Authorization") String basicAuth,
                                                     @Url String realUrl,
                                                     @Body DevicePairingCodeRequest devicePairingRequest);

    /**
     * A GET has no body, so the Content-Type entry goes out as an ordinary request header. The
     * pairing is identified by the URL.
     */
    @GET
    @Headers({"Content-Type: application/json"})
    Call<DeviceResponseWrapper> getDevicePairingStatus(@Header("Authorization") String basicAuth,
                                                       @Url String realUrl);

    /**
     * POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST
    @Headers({"Accept: application/json"})
    Call<GuestInvitesWrapper> getGuestInvites(@Header("Authorization") String basicAuth,
                                              @Url String realUrl);

    /**
     * Uses the same vendor-versioned Accept type as startMatchmaking, so both read
     * MatchmakingStatusWrapper in that format. Each ProviderType is turned into a string by
     * Retrofit's string conversion and sent as its own providerTypes entry. Because the Observable
     * is cold, every subscription makes a new request.
     */
    @GET
    @Headers({"Accept: application/vnd.amwell-v3+json"})
    Observable<MatchmakingStatusWrapper> getMatchmakingStatus(@Header("Authorization") String basicAuth,
                                                       @Url String realUrl,
                                                       @Query("languageSpoken") String languageSpoken,
                                                       @Query("practiceId") String practiceId,
                                                       @Query("providerTypes") Set<ProviderType> providerTypes,
                                                       @Query("onDemandSpecialtyId")String onDemandSpecialtyId);

    /**
     * Either ID may be null and is then left out of the query.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<SpeedPassWrapper> getSpeedPassEligibleEngagement(@Header("Authorization") String basicAuth,
                                                          @Url String realUrl,
                                                          @Query("onDemandSpecialtyId") String onDemandSpecialtyId,
                                                          @Query("providerId") String providerId);

    /**
     * Each subscription to the returned Observable makes a fresh GET.
     */
    @GET
    @Headers({"Accept: application/json"})
    Observable<VideoParticipantWrapper> getVideoParticipant(@Header("Authorization") String basicAuth, @Url String realUrl);

    /**
     * A null lastOrdinal leaves out the ordinal query entirely.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> getVisit(@Header("Authorization") String basicAuth,
                                @Url String realUrl,
                                @Query("ordinal") Long lastOrdinal);

    /**
     * ignorePropagation is a primitive and is always sent. Any of the four ID parameters that is
     * null is left out.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<VisitContextWrapper> getVisitContext(@Header("Authorization") String basicAuth,
                                              @Url String realUrl,
                                              @Query("memberId") String memberId,
                                              @Query("providerId") String providerId,
                                              @Query("onDemandSpecialtyId") String onDemandSpecialtyId,
                                              @Query("engagementId") String engagementId,
                                              @Query("ignorePropagation") boolean ignorePropagation);

    @GET
    @Headers({"Accept: application/json"})
    Observable<VisitCostWrapper> getVisitCost(@Header("Authorization") String basicAuth,
                                       @Url String realUrl);

    /**
     * Sends the same ordinal query as getVisit, plus alwaysRetrieveChatMessages, which is always
     * present. It returns an Observable, so each subscription polls again.
     */
    @GET
    @Headers({"Accept: application/json"})
    Observable<VisitWrapper> getVisitRx(@Header("Authorization") String basicAuth,
                                 @Url String realUrl,
                                 @Query("ordinal") Long lastOrdinal,
                                 @Query("alwaysRetrieveChatMessages") boolean alwaysRetrieveChatMessages);

    @GET
    @Headers({"Accept: application/json"})
    Call<VisitSummaryWrapper> getVisitSummary(@Header("Authorization") String basicAuth,
                                              @Url String realUrl);

    /**
     * This GET sends initiatedByProvider under the query key "isProvider". Both flags are always
     * sent.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<Void> initiateIVRInternal(@Header("Authorization") String basicAuth,
                                   @Url String realUrl,
                                   @Query("isProvider") boolean initiatedByProvider,
                                   @Query("isRetry") boolean isRetry);

    /**
     * The member, provider and phone number travel as POST form fields, and null values are
     * omitted.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Accept: application/json"})
    Call<Void> initiateIVRRequestCall(@Header("Authorization") String basicAuth,
                                      @Url String realUrl,
                                      @Field("memberId") String memberId,
                                      @Field("providerId") String providerId,
                                      @Field("phoneNumber") String phoneNumber);

    /**
     * Sends a single "email" field, whereas inviteVideoGuests repeats an "emails" field once for
     * each list element.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Accept: application/json"})
    Call<VideoInvitationWrapper> inviteVideoGuest(@Header("Authorization") String basicAuth,
                                                  @Url String realUrl,
                                                  @Field("email") String guestEmail);

    /**
     * A two-element list produces two "emails" form entries, in list order.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Accept: application/json"})
    Call<VideoInvitationWrapper> inviteVideoGuests(@Header("Authorization") String basicAuth,
                                                   @Url String realUrl,
                                                   @Field("emails") List<String> guestEmails);

    /**
     * The VideoCallbackImpl is serialised by the converter as the PUT body.
     */
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> requestVideoCallback(@Header("Authorization") String basicAuth,
                                    @Url String realUrl,
                                    @Body VideoCallbackImpl videoCallback);

    /**
     * practiceId is sent as "sourceId", and each state in the set becomes its own "disposition"
     * entry. A null pageSize or date is omitted, while removeReconnectedVisits is always sent.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<VisitListWrapper> searchVisits(@Header("Authorization") String basicAuth,
                                        @Url String realUrl,
                                        @Query("startDate") String startDate,
                                        @Query("endDate") String endDate,
                                        @Query("sourceId") String practiceId,
                                        @Query("pageSize") Integer pageSize,
                                        @Query("disposition") Set<String> states,
                                        @Query("removeReconnectedVisits") boolean removeReconnectedVisits);

    /**
     * The four booleans and the two retry counts are primitives, so they are always sent. Only the
     * two String fields drop out when null. Retrofit form-encodes the videoFailureEncoded string
     * it is given and sends it as "videoFailureReason".
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> sendVideoMetrics(@Header("Authorization") String basicAuth,
                                @Url String realUrl,
                                @Field("isJoined") boolean isJoined,
                                @Field("isSignedIn") boolean isSignedIn,
                                @Field("videoFailureReason") String videoFailureEncoded,
                                @Field("manualRetryCount") int manualRetryCount,
                                @Field("autoRetryCount") int autoRetryCount,
                                @Field("videoPlatform") String videoPlatform,
                                @Field("isEndRequested") boolean isEndRequested);

    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> sendVisitFeedback(@Header("Authorization") String basicAuth,
                                 @Url String realUrl,
                                 @Field("feedbackQuestion") String question,
                                 @Field("feedbackAnswer") String answer);

    /**
     * Declares no Accept header, and the reply body is discarded as Void. Each email or fax number
     * becomes its own form entry, and an empty set adds none. hipaaNoticeAccepted is always
     * present, so the form body is never empty.
     */
    @FormUrlEncoded
    @PUT
    Call<Void> sendVisitSummaryReport(@Header("Authorization") String basicAuth,
                                      @Url String realUrl,
                                      @Field("emails") Set<String> emails,
                                      @Field("faxNumbers") Set<String> faxNumbers,
                                      @Field("hipaaNoticeAccepted") boolean hipaaNoticeAccepted);

    /**
     * Both alert flags are always sent, so turning one off needs an explicit false. A null
     * phoneNumber is omitted.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> setupWaitingRoomAlerts(@Header("Authorization") String basicAuth,
                                      @Url String realUrl,
                                      @Field("providerReadyAlert") boolean providerReadyAlert,
                                      @Field("movedUpInQueueAlert") boolean movedUpInQueueAlert,
                                      @Field("phoneNumber") String phoneNumber);

    /**
     * Serialises MatchmakerRequest as the POST body and reads the reply in the same versioned
     * format that getMatchmakingStatus uses.
     */
    @POST
    @Headers({"Accept: application/vnd.amwell-v3+json"})
    Call<MatchmakingStatusWrapper> startMatchmaking(@Header("Authorization") String basicAuth,
                                                    @Url String realUrl,
                                                    @Body MatchmakerRequest matchmakerRequest);

    /**
     * Several arguments are sent under different form keys: memberId becomes "accountId",
     * addressLine1 and addressLine2 become "locationAddress1" and "locationAddress2", city becomes
     * "locationCity", state becomes "locationAddressState" and zip becomes "locationZipCode".
     * guestEmails is sent as repeated "inviteEmails" entries, and the provider start and end times
     * as "firstAvailableSearchStartTime" and "firstAvailableSearchEndTime". Null Strings are
     * omitted, while isMatchmakingVisit is always sent.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> startVisit(@Header("Authorization") String basicAuth,
                          @Url String realUrl,
                          @Field("accountId") String memberId,
                          @Field("engagementId") String engagementId,
                          @Field("locationAddress1") String addressLine1,
                          @Field("locationAddress2") String addressLine2,
                          @Field("locationCity") String city,
                          @Field("locationAddressState") String state,
                          @Field("locationZipCode") String zip,
                          @Field("deviceModel") String deviceModel,
                          @Field("deviceOS") String deviceOS,
                          @Field("connectionType") String connectionType,
                          @Field("networkType") String networkType,
                          @Field("isMatchmakingVisit") boolean isMatchmakingVisit,
                          @Field("inviteEmails") Set<String> guestEmails,
                          @Field("providerId") String providerId,
                          @Field("firstAvailableSearchStartTime") String startTimeOfProvider,
                          @Field("firstAvailableSearchEndTime") String endTimeOfProvider,
                          @Field("providerSearchType") String providerSearchType,
                          @Field("preferredVendor") String preferredVendor);

    /**
     * backgrounded is boxed, so passing null removes the only field and leaves the form empty.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<Void> updateMobileSession(@Header("Authorization") String basicAuth,
                                   @Url String realUrl,
                                   @Field("backgrounded") Boolean backgrounded);

    /**
     * The connection status is passed as a String under the key "connected", not as a boolean, so
     * the caller chooses its textual form.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<VideoParticipantWrapper> updateVideoParticipantConnectionStatus(@Header("Authorization") String basicAuth,
                                                                         @Url String realUrl,
                                                                         @Field("connected") String connectionStatus);

    /**
     * Sends the same VisitRequest body type as createVisit, but with PUT, and the reply is
     * converted into the updated visit.
     */
    @PUT
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> updateVisit(@Header("Authorization") String basicAuth,
                                   @Url String realUrl,
                                   @Body VisitRequest request);

    /**
     * As in startVisit, memberId is sent under "accountId". A null vendorId or connected value is
     * omitted.
     */
    @FormUrlEncoded
    @PUT
    @Headers({"Accept: application/json"})
    Call<VisitWrapper> updateVisitConnectionStatus(@Header("Authorization") String basicAuth,
                                                   @Url String realUrl,
                                                   @Field("accountId") String memberId,
                                                   @Field("connected") String connected,
                                                   @Field("vendorId") String vendorId);
}
