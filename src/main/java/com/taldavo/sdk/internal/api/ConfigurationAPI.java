/*
 * Declares the Retrofit HTTP calls the SDK makes for configuration data: legal text, medications,
 * pharmacies, initialization, platform types, log upload and attachment download. Apart from
 * validateSdk, each call takes an Authorization header value and a full target URL through @Url,
 * so the caller supplies both per request. Each method returns an unexecuted Call that the caller
 * must enqueue or execute.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.internal.entity.logging.LogMessageEntity;
import com.taldavo.sdk.internal.entity.wrapper.InitializationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.LegalNoticeWrapper;
import com.taldavo.sdk.internal.entity.wrapper.LegalTextBodyWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MedicationsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PharmaciesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.PlatformTypesWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SDKAuthenticationWrapper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The {@link ConfigurationAPI} is used to retrieve SDK configuration, such as material about the
 * Legal agreement.
 *
 */

public interface ConfigurationAPI {

    @GET
    @Headers("Accept: application/json")
    Call<LegalNoticeWrapper> getLegalNotice(@Header("Authorization") String credentials, @Url String url);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/restws/api/sdk/")
    Call<SDKAuthenticationWrapper> validateSdk(@Field("sdkApiKey") String sdkApiKey);

    @GET
    @Headers("Accept: application/json")
    Call<LegalTextBodyWrapper> getLegalTextBody(@Header("Authorization") String credentials, @Url String url);

    @GET
    @Headers("Accept: application/json")
    Call<MedicationsWrapper> getMedications(
            @Header("Authorization") String credentials, @Url String url, @Query("medication") String medicationName);

    /**
     * Address-based pharmacy search; the coordinate-based overload below has the same name and
     * result type, and Java picks between them by argument types.
     */
    @GET
    @Headers("Accept: application/json")
    Call<PharmaciesWrapper> getPharmacies(@Header("Authorization") String credentials, @Url String url,
            @Query("type") String type, @Query("city") String city, @Query("state") String state,
            @Query("zip") String zip);

    @GET
    @Headers("Accept: application/json")
    Call<PharmaciesWrapper> getPharmacies(@Header("Authorization") String credentials, @Url String url,
            @Query("latitude") double latitude, @Query("longitude") double longitude,
            @Query("radius") int radius, @Query("excludeMailOrder") boolean excludeMailOrder);

    @GET
    @Headers("Accept: application/json")
    Call<InitializationWrapper> getInitialization(@Header("Authorization") String credentials, @Url String url);

    @GET
    @Headers("Accept: application/json")
    Call<PlatformTypesWrapper> getPlatformTypes(@Header("Authorization") String credentials, @Url String url);

    /**
     * Sends the entity as the request body through the configured converter; Call<Void> discards
     * any response body, so only the status matters.
     */
    @Headers("Accept: application/json")
    @POST
    Call<Void> logMessage(@Header("Authorization") String credentials, @Url String url, @Body LogMessageEntity
            logMessageEntity);

    /**
     * Has no Accept header and returns the raw ResponseBody, leaving the bytes unparsed for the
     * caller to read and close.
     */
    @GET
    Call<ResponseBody> getAttachment(@Header("Authorization") String credentials, @Url String url);

}
