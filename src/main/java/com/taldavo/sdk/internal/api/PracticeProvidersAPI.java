/*
 * Declares the HTTP GET requests used to search practices and providers, read provider
 * availability, and fetch practice, provider and visit-cost details. Every method takes the
 * Authorization header value and a complete request URL through @Url, so the caller builds the
 * path and Retrofit only appends the listed query parameters. Each method returns a lazy Call,
 * which sends nothing until the caller executes or enqueues it, and its JSON reply is converted
 * into the declared wrapper or entity type. Null String, Integer or Set query arguments add
 * nothing to the URL, while primitive int arguments are always sent.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.internal.entity.wrapper.AvailabilityWrapper;
import com.taldavo.sdk.internal.entity.wrapper.AvailableProvidersWrapper;
import com.taldavo.sdk.internal.entity.provider.EstimatedVisitCostImpl;
import com.taldavo.sdk.internal.entity.wrapper.PracticeSearchResultsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PracticeSpecialtiesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PracticeWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PracticesCategoriesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PracticesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.ProviderInfosWrapper;
import com.taldavo.sdk.internal.entity.wrapper.ProviderWrapper;

import java.util.Set;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from the annotations, so the parameter order here and the
 * query key names must match what callers pass and what the server expects.
 */
public interface PracticeProvidersAPI {

    /**
     * Each filter is optional because Retrofit drops null query values. For example, passing
     * memberId "m1", practiceSourceId null and languageSpoken "es" produces
     * "?memberId=m1&languageSpoken=es".
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<PracticeSearchResultsWrapper> findPractices(@Header("Authorization") String basicAuth,
                                                     @Url String realUrl,
                                                     @Query("memberId") String memberId,
                                                     @Query("practiceSourceId") String practiceSourceId,
                                                     @Query("languageSpoken") String languageSpoken);

    /**
     * Each Set becomes one query entry per element, in the set's iteration order. For example,
     * sourceIds {"a", "b"} yields "sourceIds=a&sourceIds=b", and an empty set adds nothing.
     * maxResults is a primitive int, so it is always sent, even as 0.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<ProviderInfosWrapper> findProviders(@Header("Authorization") String basicAuth,
                                             @Url String realUrl,
                                             @Query("memberId") String memberId,
                                             @Query("practiceId") String practiceId,
                                             @Query("onDemandSpecialtyId") String onDemandSpecialtyId,
                                             @Query("searchTerm") String searchTerm,
                                             @Query("sourceIds") Set<String> sourceIds,
                                             @Query("providerTypes") Set<String> providerTypes,
                                             @Query("state") String state,
                                             @Query("languageSpoken") String languageSpoken,
                                             @Query("maxResults") int maxResults);

    /**
     * The practice is identified only by the URL the caller passes. maxResults is a primitive int,
     * so it always appears in the query.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<ProviderInfosWrapper> findProvidersInPractice(@Header("Authorization") String basicAuth,
                                                       @Url String realUrl,
                                                       @Query("memberId") String memberId,
                                                       @Query("maxResults") int maxResults);

    /**
     * The reply is converted directly into EstimatedVisitCostImpl rather than into a wrapper type.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<EstimatedVisitCostImpl> getEstimatedVisitCost(@Header("Authorization") String basicAuth,
                                                          @Url String realUrl,
                                                          @Query("memberId") String memberId);

    /**
     * A null searchTerm is left out of the query, so only memberId narrows the request.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<PracticeSpecialtiesWrapper> getFirstAvailableConfigurations(@Header("Authorization") String basicAuth,
                                                                     @Url String realUrl,
                                                                     @Query("memberId") String memberId,
                                                                     @Query("searchTerm") String searchTerm);

    /**
     * The date, time and time zone are sent exactly as the caller formats them; nothing here
     * parses them. maxResults and limitInDays are boxed Integers, so passing null drops them,
     * unlike the int maxResults in findProviders.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<AvailabilityWrapper> getFutureAvailableDates(@Header("Authorization") String basicAuth,
                                                      @Url String realUrl,
                                                      @Query("memberId") String memberId,
                                                      @Query("practiceId") String practiceId,
                                                      @Query("searchTerm") String searchTerm,
                                                      @Query("languageSpoken") String languageSpoken,
                                                      @Query("appointmentDate") String appointmentDate,
                                                      @Query("currentTime") String currentTime,
                                                      @Query("timeZone") String timeZone,
                                                      @Query("maxResults")Integer maxResults,
                                                      @Query("limitInDays")Integer limitInDays);

    /**
     * Takes the same query parameters as getFutureAvailableDates but converts the reply into
     * available providers rather than dates. A change to one parameter list usually needs the same
     * change in the other.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<AvailableProvidersWrapper> getFutureAvailableProviders(@Header("Authorization") String basicAuth,
                                                                @Url String realUrl,
                                                                @Query("memberId") String memberId,
                                                                @Query("practiceId") String practiceId,
                                                                @Query("searchTerm") String searchTerm,
                                                                @Query("languageSpoken") String languageSpoken,
                                                                @Query("appointmentDate") String appointmentDate,
                                                                @Query("currentTime") String currentTime,
                                                                @Query("timeZone") String timeZone,
                                                                @Query("maxResults")Integer maxResults,
                                                                @Query("limitInDays")Integer limitInDays);

    /**
     * This method and the next three send no query parameters, so the URL alone selects the
     * practice, the practice list, the categorised list or the provider.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<PracticeWrapper> getPractice(@Header("Authorization") String basicAuth,
                                      @Url String realUrl);

    @GET
    @Headers({"Accept: application/json"})
    Call<PracticesWrapper> getPractices(@Header("Authorization") String basicAuth,
                                        @Url String realUrl);

    @GET
    @Headers({"Accept: application/json"})
    Call<PracticesCategoriesWrapper> getPracticesWithCategories(@Header("Authorization") String basicAuth,
                                                                @Url String realUrl);

    @GET
    @Headers({"Accept: application/json"})
    Call<ProviderWrapper> getProvider(@Header("Authorization") String basicAuth,
                                      @Url String realUrl);

    /**
     * Unlike the future-availability searches, this request sends no memberId or practiceId; the
     * provider comes from the URL. A null limitInDays is omitted.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<AvailabilityWrapper> getProviderAvailability(@Header("Authorization") String basicAuth,
                                                      @Url String realUrl,
                                                      @Query("appointmentDate") String appointmentDate,
                                                      @Query("currentTime") String currentTime,
                                                      @Query("timeZone") String timeZone,
                                                      @Query("limitInDays")Integer limitInDays);
}
