/*
 * OkHttp interceptor that asks for JSON by default and saves auth tokens from responses. Each
 * saved token is stored under the host of the request that returned it.
 */
package com.taldavo.sdk.internal.callback;

import android.text.TextUtils;

import com.taldavo.sdk.internal.util.AuthTokenStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks each SDK request as JSON and keeps the auth token a response hands out for its host.
 */
public class RequestInterceptor implements Interceptor {
    static final String AUTH_TOKEN_HEADER = "X-Auth-Token";

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        // An Accept header already on the request, such as one set through Retrofit's @Headers, is
        // kept as it is.
        if (request.header("Accept") == null) {
            request = request.newBuilder().header("Accept", "application/json").build();
        }
        Response response = chain.proceed(request);
        String token = response.header(AUTH_TOKEN_HEADER);
        // Saves the token only on a 2xx response with a non-empty header. A newer token for the
        // same host is stored again under that host.
        if (response.isSuccessful() && !TextUtils.isEmpty(token)) {
            AuthTokenStore.getInstance().setToken(request.url().host(), token);
        }
        return response;
    }
}
