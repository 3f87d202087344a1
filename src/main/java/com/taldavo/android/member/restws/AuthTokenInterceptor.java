package com.taldavo.android.member.restws;

import androidx.annotation.NonNull;

import com.taldavo.sdk.AWSDKAmWell;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the SDK's stored Bearer token for the request's server to requests that carry no Authorization header.
 */
public class AuthTokenInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        final Request request = chain.request();
        if (request.header("Authorization") == null) {
            final String token = AWSDKAmWell.getAuthToken(request.url().toString());
            if (token != null) {
                return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
            }
        }
        return chain.proceed(request);
    }
}
