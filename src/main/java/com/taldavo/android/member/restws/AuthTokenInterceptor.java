package com.taldavo.android.member.restws;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.internal.util.AuthTokenStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the SDK's stored Bearer token for the request's server to requests that carry no Authorization header,
 * and keeps the token a response hands out (the login's) in the SDK's store, so the SDK and its visit console
 * act for the member who logged in.
 */
public class AuthTokenInterceptor implements Interceptor {
    private static final String AUTH_TOKEN_HEADER = "X-Auth-Token";

    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Authorization") == null) {
            final String token = AWSDKAmWell.getAuthToken(request.url().toString());
            if (token != null) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
        }
        final Response response = chain.proceed(request);
        final String handedOut = response.header(AUTH_TOKEN_HEADER);
        if (response.isSuccessful() && !TextUtils.isEmpty(handedOut)) {
            AuthTokenStore.getInstance().setToken(request.url().host(), handedOut);
        }
        return response;
    }
}
