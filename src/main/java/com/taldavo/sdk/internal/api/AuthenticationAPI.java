/*
 * Retrofit interface for consumer sign-in and two-factor authentication. Every method posts to a
 * full URL passed in by the caller instead of a fixed path, and every method asks for JSON. Each
 * call comes back as an AuthenticationWrapper.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.internal.entity.authentication.AuthenticationRequestImpl;
import com.taldavo.sdk.internal.entity.authentication.TwoFactorAuthenticationRequest;
import com.taldavo.sdk.internal.entity.wrapper.AuthenticationWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The {@link AuthenticationAPI} signs a consumer in (credentials, mutual key) and runs two-factor
 * authentication, each at the link the server gave.
 */
public interface AuthenticationAPI {

    @Headers("Accept: application/json")
    @POST
    Call<AuthenticationWrapper> authenticate(@Url String url, @Body AuthenticationRequestImpl request);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST
    Call<AuthenticationWrapper> authenticateMutual(@Url String url, @Field("clientKey") String clientKey,
            @Field("mutualAuthKey") String mutualKey, @Field("deviceToken") String deviceToken,
            @Field("deviceName") String deviceName);

    /**
     * The three two-factor calls carry the caller's credentials in the Authorization header and
     * send the same TwoFactorAuthenticationRequest body to different URLs.
     */
    @Headers("Accept: application/json")
    @POST
    Call<AuthenticationWrapper> sendTwoFactorAuthenticationCode(@Header("Authorization") String credentials, @Url String url,
            @Body TwoFactorAuthenticationRequest request);

    @Headers("Accept: application/json")
    @POST
    Call<AuthenticationWrapper> setupTwoFactorAuthentication(@Header("Authorization") String credentials, @Url String url,
            @Body TwoFactorAuthenticationRequest request);

    @Headers("Accept: application/json")
    @POST
    Call<AuthenticationWrapper> validateTwoFactorAuthenticationCode(@Header("Authorization") String credentials, @Url String url,
            @Body TwoFactorAuthenticationRequest request);
}
